// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.Biome (not the real class): only what RSMC uses.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.registries.ForgeRegistryEntry;
import java.util.*;

public class Biome extends ForgeRegistryEntry<Biome> {
    protected final Map<GenerationStage.Decoration, List<ConfiguredFeature<?>>> features = new EnumMap<>(GenerationStage.Decoration.class);

    public Biome() { for (GenerationStage.Decoration d : GenerationStage.Decoration.values()) features.put(d, new ArrayList<>()); }

    public static <F extends IFeatureConfig, D extends IPlacementConfig> ConfiguredFeature<?> func_222280_a(Feature<F> feature, F config, Placement<D> placement, D placementConfig) {
        return new ConfiguredFeature<>(feature, config, placement, placementConfig);
    }
    public static <F extends IFeatureConfig, D extends IPlacementConfig> ConfiguredFeature<?> createDecoratedFeature(Feature<F> feature, F config, Placement<D> placement, D placementConfig) { return func_222280_a(feature, config, placement, placementConfig); }
    public void func_203611_a(GenerationStage.Decoration stage, ConfiguredFeature<?> feature) { features.get(stage).add(feature); }
    public List<ConfiguredFeature<?>> func_203607_a(GenerationStage.Decoration stage) { return features.get(stage); }
    // Places this biome's features of one stage into the chunk at pos (as a chunk's decoration does).
    public void decorate(GenerationStage.Decoration stage, ChunkGenerator<?> generator, IWorld world, Random rand, BlockPos pos) {
        // Feeds one Random through every feature in list order, unlike Minecraft, which reseeds
        // from the world seed, feature index and stage before each one, so each placement here
        // depends on the features before it.
        for (ConfiguredFeature<?> f : func_203607_a(stage)) f.func_222734_a(world, generator, rand, pos);
    }
    public String func_210773_k() { return "biome." + getRegistryName().getNamespace() + "." + getRegistryName().getPath(); }
    public String getTranslationKey() { return func_210773_k(); }
    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
