// Stand-in for Minecraft 1.14.4's net.minecraft.block.SaplingBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import java.util.Random;

public class SaplingBlock extends Block implements IGrowable, IPlantable {
    public static final IntegerProperty field_176479_b = BlockStateProperties.STAGE_0_1;
    public static final IntegerProperty STAGE = field_176479_b;
    private static final VoxelShape SHAPE = Block.func_208617_a(2, 0, 2, 14, 12, 14);
    public SaplingBlock(Properties properties) { super(properties); func_180632_j(func_176223_P().func_206870_a(STAGE, 0)); }
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(STAGE); }
    @Override public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return SHAPE; }
    @Override public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { BlockPos down = pos.func_177977_b(); return world.func_180495_p(down).canSustainPlant(world, down, net.minecraft.util.Direction.UP, this); }
    @Override public void func_196267_b(BlockState state, World world, BlockPos pos, Random rand) {
        if (world.func_201696_r(pos.func_177984_a()) >= 9 && rand.nextInt(7) == 0) func_176474_b(world, rand, pos, state);
    }
    public BlockState getPlant(IBlockReader world, BlockPos pos) { BlockState state = world.func_180495_p(pos); return state.func_177230_c() == this ? state : func_176223_P(); }
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return true; }
    public boolean func_180670_a(World world, Random rand, BlockPos pos, BlockState state) { return world.field_73012_v.nextFloat() < 0.45; }
    public void func_176474_b(World world, Random rand, BlockPos pos, BlockState state) {
        // At stage 1 nothing happens here, whereas Minecraft grows the tree.
        if (state.func_177229_b(STAGE) == 0) world.func_180501_a(pos, state.func_177231_a(STAGE), 4);
    }
}
