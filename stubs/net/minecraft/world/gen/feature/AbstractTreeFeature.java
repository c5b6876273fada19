// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.AbstractTreeFeature (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

import com.mojang.datafixers.Dynamic;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraft.world.gen.IWorldGenerationReader;
import net.minecraftforge.common.IPlantable;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public abstract class AbstractTreeFeature<T extends IFeatureConfig> extends Feature<T> {
    protected IPlantable sapling = (IPlantable) Blocks.field_196674_t;
    protected final boolean doBlockNotify;
    public AbstractTreeFeature(Function<Dynamic<?>, ? extends T> configFactory, boolean doBlockNotify) { super(configFactory); this.doBlockNotify = doBlockNotify; }

    protected abstract boolean func_208519_a(Set<BlockPos> changedBlocks, IWorldGenerationReader world, Random rand, BlockPos pos, MutableBoundingBox box);
    @Override public boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random rand, BlockPos pos, T config) {
        // Returns the subclass result directly and discards the changed-block set, unlike
        // Minecraft, which afterwards walks those blocks to update leaf distances.
        return func_208519_a(new HashSet<>(), world, rand, pos, MutableBoundingBox.getNewBoundingBox());
    }
    protected void setDirtAt(IWorldGenerationReader world, BlockPos pos, BlockPos origin) {
        if (!world.hasBlockState(pos, s -> s.func_177230_c() == Blocks.field_150346_d)) world.func_180501_a(pos, Blocks.field_150346_d.func_176223_P(), 3);
    }
    public IPlantable getSapling() { return sapling; }
    public AbstractTreeFeature<T> setSapling(IPlantable sapling) { this.sapling = sapling; return this; }
}
