// Stand-in for Minecraft 1.14.4's net.minecraft.util.IndirectEntityDamageSource (not the real class): only what RSMC uses.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity indirectEntity;
    public IndirectEntityDamageSource(String damageType, Entity source, Entity indirectEntity) { super(damageType, source); this.indirectEntity = indirectEntity; }
    @Override public Entity func_76346_g() { return indirectEntity; }
}
