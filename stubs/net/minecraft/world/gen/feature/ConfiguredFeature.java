// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.ConfiguredFeature (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import java.util.Random;

// A feature with its config and, when decorated, the placement that picks where in a chunk it goes.
public class ConfiguredFeature<FC extends IFeatureConfig> {
    public final Feature<FC> feature;
    public final FC config;
    /**
     * Holds the placement itself, whereas Minecraft wraps a decorated feature as Feature.DECORATED
     * with a decorated config, so feature and config here are the undecorated pair.
     */
    private final Placement<IPlacementConfig> placement;
    private final IPlacementConfig placementConfig;

    public ConfiguredFeature(Feature<FC> feature, FC config) { this(feature, config, null, null); }
    @SuppressWarnings("unchecked")
    public <D extends IPlacementConfig> ConfiguredFeature(Feature<FC> feature, FC config, Placement<D> placement, D placementConfig) {
        this.feature = feature; this.config = config; this.placement = (Placement<IPlacementConfig>) placement; this.placementConfig = placementConfig;
    }
    public Placement<?> getPlacement() { return placement; }
    public IPlacementConfig getPlacementConfig() { return placementConfig; }

    public boolean func_222734_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos) {
        if (placement == null) return feature.func_212245_a(world, generator, rand, pos, config);
        boolean placed = false;
        for (BlockPos at : placement.getPositions(world, rand, placementConfig, pos)) placed |= feature.func_212245_a(world, generator, rand, at, config);
        return placed;
    }
    public boolean place(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos) { return func_222734_a(world, generator, rand, pos); }
}
