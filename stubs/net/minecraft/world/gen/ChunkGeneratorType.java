// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.ChunkGeneratorType (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

import net.minecraft.world.World;
import net.minecraft.world.biome.provider.BiomeProvider;
import java.util.function.Supplier;

public class ChunkGeneratorType<C extends GenerationSettings, T extends ChunkGenerator<C>> {
    public static final ChunkGeneratorType<FlatGenerationSettings, ChunkGenerator<FlatGenerationSettings>> field_205489_f = new ChunkGeneratorType<>(FlatGenerationSettings::new);
    public static final ChunkGeneratorType<FlatGenerationSettings, ChunkGenerator<FlatGenerationSettings>> FLAT = field_205489_f;
    private final Supplier<C> settingsFactory;
    public ChunkGeneratorType(Supplier<C> settingsFactory) { this.settingsFactory = settingsFactory; }
    public C func_205483_a() { return settingsFactory.get(); }
    public C createSettings() { return func_205483_a(); }
    /**
     * Every type builds the same generic generator here, unlike the game, where FLAT builds a
     * FlatChunkGenerator.
     */
    @SuppressWarnings("unchecked")
    public T create(World world, BiomeProvider provider, C settings) { return (T) new ChunkGenerator<>(world, provider, settings); }
}
