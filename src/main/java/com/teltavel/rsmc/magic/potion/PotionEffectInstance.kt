/*
 * Pairs one effect with two mutable potency values and forwards each call to that effect, passing
 * itself as the instance argument.
 */
package com.teltavel.rsmc.magic.potion

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import net.minecraft.util.math.BlockPos

data class PotionEffectInstance(
    var effect: PotionEffect,
    var staticPotency: Int,
    var dynamicPotency: Double
) {
    fun onConsume(consumer: EntityWrapper, world: WorldWrapper) = effect.onConsumed(this, consumer, world)
    fun onUse(consumer: EntityWrapper, world: WorldWrapper, pos: BlockPos) = effect.onUse(this, consumer, world, pos)
    fun getDescription(consumer: EntityWrapper) = effect.getDescription(this, consumer)
}
