/*
 * Default hooks for a status effect being applied, ticked and removed, all doing nothing.
 * WrappedStatusEffectScript overrides them with a plugin's functions.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

open class StatusEffectScript {
    open fun onApplied(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {}
    // called every `spacing` ticks of the instance
    open fun onTick(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {}
    open fun onRemoved(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) {}
}
