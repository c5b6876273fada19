package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.plugins.PluginDataManager
import java.util.Collections
import java.util.WeakHashMap
import net.minecraft.entity.LivingEntity

/**
 * The status effects the plugins define (by id), and the effects each entity has.
 */
object StatusEffects : PluginDataManager<String, StatusEffect>() {
    private val active: MutableMap<LivingEntity, MutableMap<String, StatusEffectInstance>> = Collections.synchronizedMap(WeakHashMap())

    private fun effectsOf(entity: LivingEntity) = active.getOrPut(entity) { LinkedHashMap() }

    /** Puts the effect on the entity (replacing one of the same id) and runs its scripts' onApplied. */
    fun apply(entity: LivingEntity, id: String, spacing: Int, data: Map<String, Any>): StatusEffectInstance? {
        val effect = getItem(id) ?: return null
        remove(entity, id)
        return StatusEffectInstance(effect, entity, spacing, data.toMutableMap()).also {
            effectsOf(entity)[id] = it
            it.onApplied()
        }
    }

    fun get(entity: LivingEntity, id: String): StatusEffectInstance? = active[entity]?.get(id)

    fun remove(entity: LivingEntity, id: String) {
        active[entity]?.remove(id)?.onRemoved()
    }

    /** Ticks every effect on the entity; called once per entity tick. */
    fun tick(entity: LivingEntity) {
        active[entity]?.values?.toList()?.forEach { it.tick() }
    }
}
