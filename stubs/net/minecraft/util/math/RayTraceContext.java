// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.RayTraceContext (not the real class): only what RSMC uses.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class RayTraceContext {
    private final Vec3d startVec, endVec;
    private final BlockMode blockMode;
    private final FluidMode fluidMode;
    public RayTraceContext(Vec3d startVec, Vec3d endVec, BlockMode blockMode, FluidMode fluidMode, Entity entity) { this.startVec = startVec; this.endVec = endVec; this.blockMode = blockMode; this.fluidMode = fluidMode; }
    public enum BlockMode { COLLIDER, OUTLINE }
    public enum FluidMode { NONE, SOURCE_ONLY, ANY }
}
