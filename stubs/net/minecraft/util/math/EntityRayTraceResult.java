// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.EntityRayTraceResult (not the real class): only what RSMC uses.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class EntityRayTraceResult extends RayTraceResult {
    private final Entity entity;
    public EntityRayTraceResult(Entity entity, Vec3d hitVec) { super(hitVec); this.entity = entity; }
    public Entity getEntity() { return entity; }
    @Override public Type getType() { return Type.ENTITY; }
}
