// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.provider.BiomeProvider (not the real class): only what RSMC uses.
package net.minecraft.world.biome.provider;

import net.minecraft.world.biome.Biome;
import java.util.function.Function;

public class BiomeProvider {
    private final Function<int[], Biome> biomeAt;
    public BiomeProvider(Function<int[], Biome> biomeAt) { this.biomeAt = biomeAt; }
    public Biome getBiome(int x, int z) { return biomeAt.apply(new int[]{x, z}); }
}
