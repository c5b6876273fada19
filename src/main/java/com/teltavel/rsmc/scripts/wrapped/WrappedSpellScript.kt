/*
 * Forwards each spell hook to the plugin function of the same name. Where a hook has a result, a
 * missing function gives null and an answer of the wrong type is also dropped. In both cases the
 * SpellScript defaults return: the cast is allowed, the impact ends the projectile, and the hit
 * deals 0 damage.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

class WrappedSpellScript(private val script: InvocableScript) : SpellScript() {
    /**
     * Only a real boolean counts, so a script that answers 0 or a string still allows the cast.
     */
    override fun shouldSpellBeCast(caster: EntityWrapper, world: WorldWrapper) =
        script.invoke("shouldSpellBeCast", caster, world) as? Boolean ?: true

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper) {
        script.invoke("onSpellCast", caster, world)
    }

    override fun onProjectileUpdate(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) {
        script.invoke("onProjectileUpdate", caster, spellEntity, world)
    }

    override fun onSpellExpired(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) {
        script.invoke("onSpellExpired", caster, spellEntity, world)
    }

    override fun onImpactBlock(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int) =
        script.invoke("onImpactBlock", caster, spellEntity, world, x, y, z) as? Boolean ?: true

    override fun onImpactEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper) =
        script.invoke("onImpactEntity", caster, spellEntity, target, world) as? Boolean ?: true

    /**
     * Accepts whatever Number type comes back, so a script returning 5 gives 5.0f.
     */
    override fun onCombatEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper) =
        (script.invoke("onCombatEntity", caster, spellEntity, target, world) as? Number)?.toFloat() ?: 0f

    override fun onCombatEntityPost(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper, damage: Float) {
        script.invoke("onCombatEntityPost", caster, spellEntity, target, world, damage)
    }
}
