// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.shapes.VoxelShapes (not the real class): only what RSMC uses.
package net.minecraft.util.math.shapes;

import net.minecraft.util.math.AxisAlignedBB;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoxelShapes {
    private static final VoxelShape FULL = func_197873_a(0, 0, 0, 1, 1, 1);
    private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());
    public static VoxelShape func_197868_b() { return FULL; }
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(Collections.singletonList(new AxisAlignedBB(x1, y1, z1, x2, y2, z2))); }
    /**
     * Concatenates both box lists without merging, unlike Minecraft, which combines and simplifies
     * the union, so overlapping boxes stay separate here.
     */
    public static VoxelShape func_197872_a(VoxelShape a, VoxelShape b) {
        List<AxisAlignedBB> list = new ArrayList<>(a.toBoundingBoxList());
        list.addAll(b.toBoundingBoxList());
        return new VoxelShape(list);
    }
}
