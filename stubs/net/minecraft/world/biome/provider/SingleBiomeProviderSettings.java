// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.provider.SingleBiomeProviderSettings (not the real class): only what RSMC uses.
package net.minecraft.world.biome.provider;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;

public class SingleBiomeProviderSettings implements IBiomeProviderSettings {
    private Biome biome = Biomes.field_76772_c;
    public SingleBiomeProviderSettings func_205436_a(Biome biome) { this.biome = biome; return this; }
    public SingleBiomeProviderSettings setBiome(Biome biome) { return func_205436_a(biome); }
    public Biome getBiome() { return biome; }
}
