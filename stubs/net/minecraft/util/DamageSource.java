// Stand-in for Minecraft 1.14.4's net.minecraft.util.DamageSource (not the real class): only what RSMC uses.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    /**
     * Minecraft also marks inFire as fire damage and fall as bypassing armor; this stub sets
     * neither flag.
     */
    public static final DamageSource field_76372_a = new DamageSource("inFire");
    public static final DamageSource IN_FIRE = field_76372_a;
    public static final DamageSource field_76379_h = new DamageSource("fall");
    public static final DamageSource FALL = field_76379_h;
    public final String damageType;
    private boolean projectile, damageIsAbsolute, magicDamage;
    public DamageSource(String damageType) { this.damageType = damageType; }
    public Entity func_76346_g() { return null; }
    public Entity getTrueSource() { return func_76346_g(); }
    public Entity getImmediateSource() { return func_76346_g(); }
    public DamageSource setProjectile() { projectile = true; return this; }
    public boolean isProjectile() { return projectile; }
    public DamageSource setMagicDamage() { magicDamage = true; return this; }
    public boolean isMagicDamage() { return magicDamage; }
    public DamageSource setDamageIsAbsolute() { damageIsAbsolute = true; return this; }
    public boolean isDamageAbsolute() { return damageIsAbsolute; }
    public String getDamageType() { return damageType; }
}
