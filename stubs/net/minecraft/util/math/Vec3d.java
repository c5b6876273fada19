// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.Vec3d (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class Vec3d {
    public static final Vec3d ZERO = new Vec3d(0, 0, 0);
    public final double field_72450_a, field_72448_b, field_72449_c;
    public final double x, y, z;
    public Vec3d(double x, double y, double z) { this.field_72450_a = this.x = x; this.field_72448_b = this.y = y; this.field_72449_c = this.z = z; }
    public Vec3d(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }
    public Vec3d func_72441_c(double dx, double dy, double dz) { return new Vec3d(x + dx, y + dy, z + dz); }
    public Vec3d add(double dx, double dy, double dz) { return func_72441_c(dx, dy, dz); }
    public Vec3d func_178787_e(Vec3d v) { return func_72441_c(v.x, v.y, v.z); }
    public Vec3d add(Vec3d v) { return func_178787_e(v); }
    public Vec3d subtract(Vec3d v) { return func_72441_c(-v.x, -v.y, -v.z); }
    public Vec3d subtract(double dx, double dy, double dz) { return func_72441_c(-dx, -dy, -dz); }
    public Vec3d scale(double f) { return new Vec3d(x * f, y * f, z * f); }
    public Vec3d mul(double fx, double fy, double fz) { return new Vec3d(x * fx, y * fy, z * fz); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vec3d normalize() { double l = length(); return l < 1.0E-4 ? ZERO : new Vec3d(x / l, y / l, z / l); }
    public Vec3d func_178789_a(float pitch) { float c = MathHelper.func_76134_b(pitch), s = MathHelper.sin(pitch); return new Vec3d(x, y * c + z * s, z * c - y * s); }
    public Vec3d func_178785_b(float yaw) { float c = MathHelper.func_76134_b(yaw), s = MathHelper.sin(yaw); return new Vec3d(x * c + z * s, y, z * c - x * s); }
    /**
     * Compares components with ==, unlike Minecraft's Vec3d, which uses Double.compare, so here
     * 0.0 equals -0.0 and a NaN component never equals itself.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3d && ((Vec3d) o).x == x && ((Vec3d) o).y == y && ((Vec3d) o).z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
