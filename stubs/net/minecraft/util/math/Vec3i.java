// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.Vec3i (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i NULL_VECTOR = new Vec3i(0, 0, 0);
    private final int x, y, z;
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public Vec3i(double x, double y, double z) { this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int func_177958_n() { return getX(); }
    public int func_177956_o() { return getY(); }
    public int func_177952_p() { return getZ(); }
    @Override public boolean equals(Object o) { return o instanceof Vec3i && ((Vec3i) o).getX() == getX() && ((Vec3i) o).getY() == getY() && ((Vec3i) o).getZ() == getZ(); }
    @Override public int hashCode() { return (getY() + getZ() * 31) * 31 + getX(); }
    @Override public int compareTo(Vec3i o) { return getY() != o.getY() ? getY() - o.getY() : getZ() != o.getZ() ? getZ() - o.getZ() : getX() - o.getX(); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}"; }
}
