// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.Feature (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

import com.mojang.datafixers.Dynamic;
import net.minecraft.block.BlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraftforge.registries.ForgeRegistryEntry;
import java.util.Random;
import java.util.function.Function;

public abstract class Feature<FC extends IFeatureConfig> extends ForgeRegistryEntry<Feature<?>> {
    // Ore veins: up to size blocks of the config's state around pos, each replacing a block the filler accepts.
    public static final Feature<OreFeatureConfig> field_202290_aj = new Feature<OreFeatureConfig>(c -> null) {
        // Takes size random one-block steps from pos, possibly revisiting blocks, unlike
        // Minecraft's ore feature, which fills spheres spread along a line.
        @Override public boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos, OreFeatureConfig config) {
            boolean placed = false;
            BlockPos at = pos;
            for (int i = 0; i < config.size; i++) {
                if (config.target.func_214738_b().test(world.func_180495_p(at))) { world.func_180501_a(at, config.state, 2); placed = true; }
                at = at.func_177982_a(rand.nextInt(3) - 1, rand.nextInt(3) - 1, rand.nextInt(3) - 1);
            }
            return placed;
        }
    };
    public static final Feature<OreFeatureConfig> ORE = field_202290_aj;
    static { field_202290_aj.setRegistryName(new ResourceLocation("minecraft", "ore")); }

    private final Function<Dynamic<?>, ? extends FC> configFactory;
    public Feature(Function<Dynamic<?>, ? extends FC> configFactory) { this.configFactory = configFactory; }

    public abstract boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos, FC config);
    public boolean place(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos, FC config) { return func_212245_a(world, generator, rand, pos, config); }
    protected void func_202278_a(IWorld world, BlockPos pos, BlockState state) { world.func_180501_a(pos, state, 3); }
    protected void setBlockState(IWorld world, BlockPos pos, BlockState state) { func_202278_a(world, pos, state); }
}
