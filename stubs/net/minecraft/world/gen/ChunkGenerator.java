// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.ChunkGenerator (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;

public class ChunkGenerator<C extends GenerationSettings> {
    protected final IWorld world;
    protected final BiomeProvider biomeProvider;
    protected final C settings;
    public ChunkGenerator(IWorld world, BiomeProvider biomeProvider, C settings) { this.world = world; this.biomeProvider = biomeProvider; this.settings = settings; }
    public C getSettings() { return settings; }
    public BiomeProvider getBiomeProvider() { return biomeProvider; }
    // The block a generated world has at pos before anything changes it: the flat layers of a flat world, else air.
    public BlockState getGeneratedState(BlockPos pos) {
        if (settings instanceof FlatGenerationSettings)
            for (FlatLayerInfo layer : ((FlatGenerationSettings) settings).getFlatLayers())
                if (pos.getY() >= layer.getMinY() && pos.getY() < layer.getMinY() + layer.getLayerCount()) return layer.getLayerMaterial();
        return Blocks.field_150350_a.func_176223_P();
    }
}
