// Stand-in for Minecraft 1.14.4's net.minecraft.util.EntityDamageSource (not the real class): only what RSMC uses.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected final Entity damageSourceEntity;
    public EntityDamageSource(String damageType, Entity source) { super(damageType); this.damageSourceEntity = source; }
    @Override public Entity func_76346_g() { return damageSourceEntity; }
    @Override public Entity getImmediateSource() { return damageSourceEntity; }
}
