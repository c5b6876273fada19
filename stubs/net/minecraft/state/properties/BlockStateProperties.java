// Stand-in for Minecraft 1.14.4's net.minecraft.state.properties.BlockStateProperties (not the real class): only what RSMC uses.
package net.minecraft.state.properties;

import net.minecraft.state.*;
import net.minecraft.util.Direction;

public class BlockStateProperties {
    public static final BooleanProperty field_208198_y = BooleanProperty.create("waterlogged");
    public static final BooleanProperty WATERLOGGED = field_208198_y;
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    public static final BooleanProperty IN_WALL = BooleanProperty.create("in_wall");
    public static final BooleanProperty NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"), SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west");
    public static final DirectionProperty field_208155_H = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL);
    public static final DirectionProperty HORIZONTAL_FACING = field_208155_H;
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);
    public static final EnumProperty<Half> field_208164_Q = EnumProperty.create("half", Half.class);
    public static final EnumProperty<Half> HALF = field_208164_Q;
    public static final EnumProperty<StairsShape> field_208146_au = EnumProperty.create("shape", StairsShape.class);
    public static final EnumProperty<StairsShape> STAIRS_SHAPE = field_208146_au;
    public static final EnumProperty<SlabType> field_208145_at = EnumProperty.create("type", SlabType.class);
    public static final EnumProperty<SlabType> SLAB_TYPE = field_208145_at;
    public static final IntegerProperty DISTANCE_1_7 = IntegerProperty.create("distance", 1, 7);
    public static final IntegerProperty STAGE_0_1 = IntegerProperty.create("stage", 0, 1);
}
