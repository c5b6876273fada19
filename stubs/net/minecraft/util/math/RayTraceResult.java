// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.RayTraceResult (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public abstract class RayTraceResult {
    protected final Vec3d hitResult;
    protected RayTraceResult(Vec3d hitVec) { this.hitResult = hitVec; }
    public Vec3d func_216347_e() { return hitResult; }
    public Vec3d getHitVec() { return hitResult; }
    public abstract Type getType();
    public enum Type { MISS, BLOCK, ENTITY }
}
