// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.shapes.VoxelShape (not the real class): only what RSMC uses.
package net.minecraft.util.math.shapes;

import net.minecraft.util.math.AxisAlignedBB;
import java.util.ArrayList;
import java.util.List;

public class VoxelShape {
    private final List<AxisAlignedBB> boxes;
    VoxelShape(List<AxisAlignedBB> boxes) { this.boxes = boxes; }
    public List<AxisAlignedBB> toBoundingBoxList() { return new ArrayList<>(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
}
