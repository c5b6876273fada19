// Stand-in for Minecraft 1.14.4's net.minecraft.block.FenceGateBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.pathfinding.PathType;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public class FenceGateBlock extends HorizontalBlock {
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN, POWERED = BlockStateProperties.POWERED, IN_WALL = BlockStateProperties.IN_WALL;

    public FenceGateBlock(Properties properties) { super(properties); func_180632_j(func_176223_P().func_206870_a(OPEN, false).func_206870_a(POWERED, false).func_206870_a(IN_WALL, false)); }
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_185512_D, OPEN, POWERED, IN_WALL); }
    /**
     * Open gives an empty outline and closed a full cube here, whereas Minecraft's gate outline is
     * a thin box set by facing and IN_WALL.
     */
    @Override public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return state.func_177229_b(OPEN) ? VoxelShapes.empty() : VoxelShapes.func_197868_b(); }
    @Override public boolean func_196266_a(BlockState state, IBlockReader world, BlockPos pos, PathType type) { return state.func_177229_b(OPEN); }
    @Override public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P().func_206870_a(field_185512_D, context.func_195992_f()); }
    @Override public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) { return state; }
    @Override public boolean func_220051_a(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Only OPEN flips here: no sound plays and the gate never turns to face the player.
        world.func_180501_a(pos, state.func_177231_a(OPEN), 10);
        return true;
    }
}
