/*
 * Default hooks of a spell, each doing nothing or giving a fixed answer, which WrappedSpellScript
 * overrides with a plugin's functions. By default a spell may always be cast, every impact ends
 * its projectile, and a hit deals 0 damage.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper

open class SpellScript {
    open fun shouldSpellBeCast(caster: EntityWrapper, world: WorldWrapper) = true
    open fun onSpellCast(caster: EntityWrapper, world: WorldWrapper) {}
    open fun onProjectileUpdate(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) {}
    open fun onSpellExpired(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) {}
    // true when the projectile ends on this impact
    open fun onImpactBlock(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int) = true
    /**
     * Like the block hook, returning true ends the projectile, here when it hits an entity.
     */
    open fun onImpactEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper) = true
    // the damage the projectile deals to the target
    open fun onCombatEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper) = 0f
    open fun onCombatEntityPost(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper, damage: Float) {}
}
