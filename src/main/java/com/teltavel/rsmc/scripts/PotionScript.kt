/*
 * Overridable hooks for potion behaviour when a PotionEffectInstance is consumed, used at a
 * position, or described; each hook returns null unless a subclass overrides it.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.wrapped.BooleanMessageResult

open class PotionScript {
    open fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessageResult? = null
    /**
     * Takes the same arguments as onConsume, plus integer x, y, z coordinates.
     */
    open fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int) : BooleanMessageResult? = null
    open fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper) : String? = null
}
