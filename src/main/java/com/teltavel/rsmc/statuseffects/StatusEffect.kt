package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.particle.doRSMCParticles
import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.World

/**
 * A kind of status effect defined by a plugin: its particle colours and the scripts run when it is applied,
 * every time it ticks, and when it is removed.
 */
class StatusEffect(
    val id: String,
    private val particleColors: MutableList<WeightedObject<Triple<Double, Double, Double>>>,
    private val scripts: List<StatusEffectScript> = listOf()
) : PluginObject {

    fun onApplied(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) = scripts.forEach { it.onApplied(instance, entity, world) }
    fun onTick(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) = scripts.forEach { it.onTick(instance, entity, world) }
    fun onRemoved(instance: StatusEffectInstance, entity: EntityWrapper, world: WorldWrapper) = scripts.forEach { it.onRemoved(instance, entity, world) }

    fun doParticleEffect(world: World, x: Double, y: Double, z: Double) {
        doRSMCParticles(particleColors, 8, world, x, y, z) { world.field_73012_v.nextDouble() - 0.5 }
    }
}
