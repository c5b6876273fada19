// Stand-in for Minecraft 1.14.4's net.minecraft.block.RotatedPillarBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;

/**
 * A pillar on AXIS, Y by default and set from the clicked face's axis; quarter turns swap X and Z.
 */
public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> field_176298_M = BlockStateProperties.AXIS;
    public static final EnumProperty<Direction.Axis> AXIS = field_176298_M;
    public RotatedPillarBlock(Properties properties) { super(properties); func_180632_j(func_176223_P().func_206870_a(AXIS, Direction.Axis.Y)); }
    @Override public BlockState func_185499_a(BlockState state, Rotation rot) {
        if (rot != Rotation.CLOCKWISE_90 && rot != Rotation.COUNTERCLOCKWISE_90) return state;
        Direction.Axis axis = state.func_177229_b(AXIS);
        return axis == Direction.Axis.X ? state.func_206870_a(AXIS, Direction.Axis.Z) : axis == Direction.Axis.Z ? state.func_206870_a(AXIS, Direction.Axis.X) : state;
    }
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(AXIS); }
    @Override public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P().func_206870_a(AXIS, context.func_196000_l().func_176740_k()); }
}
