/*
 * Forwards the three status effect hooks to the plugin script's functions of the same names,
 * passing the instance, entity and world in that order. A script may define any subset of them,
 * since a missing function is answered with null and ignored here.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

class WrappedStatusEffectScript(private val script: InvocableScript) : StatusEffectScript() {
    override fun onApplied(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {
        script.invoke("onApplied", instance, entity, world)
    }

    override fun onTick(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {
        script.invoke("onTick", instance, entity, world)
    }

    override fun onRemoved(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {
        script.invoke("onRemoved", instance, entity, world)
    }
}
