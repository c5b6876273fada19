// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.provider.BiomeProviderType (not the real class): only what RSMC uses.
package net.minecraft.world.biome.provider;

import java.util.function.Function;
import java.util.function.Supplier;

public class BiomeProviderType<C extends IBiomeProviderSettings, T extends BiomeProvider> {
    public static final BiomeProviderType<SingleBiomeProviderSettings, BiomeProvider> field_205461_c = new BiomeProviderType<>(s -> new BiomeProvider(xz -> s.getBiome()), SingleBiomeProviderSettings::new);
    public static final BiomeProviderType<SingleBiomeProviderSettings, BiomeProvider> FIXED = field_205461_c;
    private final Function<C, T> factory;
    private final Supplier<C> settingsFactory;
    public BiomeProviderType(Function<C, T> factory, Supplier<C> settingsFactory) { this.factory = factory; this.settingsFactory = settingsFactory; }
    public C func_205458_a() { return settingsFactory.get(); }
    public C createSettings() { return func_205458_a(); }
    public T func_205457_a(C settings) { return factory.apply(settings); }
    public T create(C settings) { return func_205457_a(settings); }
}
