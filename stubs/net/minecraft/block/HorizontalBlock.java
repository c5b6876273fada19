// Stand-in for Minecraft 1.14.4's net.minecraft.block.HorizontalBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.state.DirectionProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

public abstract class HorizontalBlock extends Block {
    public static final DirectionProperty field_185512_D = BlockStateProperties.field_208155_H;
    public static final DirectionProperty HORIZONTAL_FACING = field_185512_D;
    protected HorizontalBlock(Properties properties) { super(properties); }
    @Override public BlockState func_185499_a(BlockState state, Rotation rot) { return state.func_206870_a(field_185512_D, rot.func_185831_a(state.func_177229_b(field_185512_D))); }
    /**
     * Any mirror except NONE turns the facing 180° here, whereas Minecraft turns only facings that
     * cross the mirror axis.
     */
    @Override public BlockState func_185471_a(BlockState state, Mirror mirror) { return mirror == Mirror.NONE ? state : state.func_185907_a(Rotation.CLOCKWISE_180); }
}
