// Stand-in for Minecraft 1.14.4's net.minecraft.block.FenceBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.pathfinding.PathType;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public class FenceBlock extends Block implements IWaterLoggable {
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH, EAST = BlockStateProperties.EAST, SOUTH = BlockStateProperties.SOUTH, WEST = BlockStateProperties.WEST, WATERLOGGED = BlockStateProperties.field_208198_y;

    public FenceBlock(Properties properties) { super(properties); func_180632_j(func_176223_P().func_206870_a(NORTH, false).func_206870_a(EAST, false).func_206870_a(SOUTH, false).func_206870_a(WEST, false).func_206870_a(WATERLOGGED, false)); }
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(NORTH, EAST, WEST, SOUTH, WATERLOGGED); }
    @Override public boolean func_196266_a(BlockState state, IBlockReader world, BlockPos pos, PathType type) { return false; }
    /**
     * This always refuses here, so a lead cannot be tied to the fence as it can in Minecraft.
     */
    @Override public boolean func_220051_a(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) { return false; }
    @Override public IFluidState func_204507_t(BlockState state) { return state.func_177229_b(WATERLOGGED) ? Fluids.field_204546_a.func_207204_a(false) : super.func_204507_t(state); }
    @Override public BlockState func_196258_a(BlockItemUseContext context) {
        BlockState state = func_176223_P().func_206870_a(WATERLOGGED, context.func_195991_k().func_204610_c(context.func_195995_a()).func_206886_c() == Fluids.field_204546_a);
        for (Direction d : Direction.Plane.HORIZONTAL) state = connect(state, d, context.func_195991_k().func_180495_p(context.func_195995_a().func_177972_a(d)));
        return state;
    }
    @Override public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        return facing.func_176740_k().func_176722_c() ? connect(state, facing, facingState) : state;
    }
    /**
     * Here any fence, any gate whatever its facing, or a block passing func_200132_m connects.
     * Minecraft joins only same-material fences, gates turned across that side, and attachable
     * blocks with a solid side.
     */
    private BlockState connect(BlockState state, Direction d, BlockState other) {
        boolean c = other.func_177230_c() instanceof FenceBlock || other.func_177230_c() instanceof FenceGateBlock || other.func_200132_m();
        return state.func_206870_a(d == Direction.NORTH ? NORTH : d == Direction.EAST ? EAST : d == Direction.SOUTH ? SOUTH : WEST, c);
    }
}
