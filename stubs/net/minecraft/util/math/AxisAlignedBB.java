// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.AxisAlignedBB (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2); maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AxisAlignedBB(BlockPos a, BlockPos b) { this(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ()); }
    public AxisAlignedBB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public AxisAlignedBB(Vec3d a, Vec3d b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        return new AxisAlignedBB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ, x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }
    public AxisAlignedBB expand(double x, double y, double z) { return func_72321_a(x, y, z); }
    public AxisAlignedBB expand(Vec3d v) { return func_72321_a(v.x, v.y, v.z); }
    public AxisAlignedBB grow(double x, double y, double z) { return new AxisAlignedBB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AxisAlignedBB grow(double v) { return grow(v, v, v); }
    public AxisAlignedBB shrink(double v) { return grow(-v); }
    public AxisAlignedBB offset(double x, double y, double z) { return new AxisAlignedBB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AxisAlignedBB offset(BlockPos p) { return offset(p.getX(), p.getY(), p.getZ()); }
    public boolean intersects(AxisAlignedBB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
    public boolean contains(Vec3d v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
    public boolean contains(double x, double y, double z) { return contains(new Vec3d(x, y, z)); }
    public Vec3d getCenter() { return new Vec3d((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
    @Override public String toString() { return "box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
