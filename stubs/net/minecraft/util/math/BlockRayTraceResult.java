// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.BlockRayTraceResult (not the real class): only what RSMC uses.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean isMiss, inside;
    public BlockRayTraceResult(Vec3d hitVec, Direction face, BlockPos pos, boolean inside) { this(false, hitVec, face, pos, inside); }
    private BlockRayTraceResult(boolean isMiss, Vec3d hitVec, Direction face, BlockPos pos, boolean inside) { super(hitVec); this.isMiss = isMiss; this.face = face; this.pos = pos; this.inside = inside; }
    public static BlockRayTraceResult createMiss(Vec3d hitVec, Direction face, BlockPos pos) { return new BlockRayTraceResult(true, hitVec, face, pos, false); }
    public BlockPos func_216350_a() { return pos; }
    public BlockPos getPos() { return pos; }
    public Direction func_216354_b() { return face; }
    public Direction getFace() { return face; }
    public boolean isInside() { return inside; }
    @Override public Type getType() { return isMiss ? Type.MISS : Type.BLOCK; }
}
