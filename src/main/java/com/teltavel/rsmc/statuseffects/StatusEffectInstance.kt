package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.StatusEffectParticlesMessage
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import net.minecraft.entity.LivingEntity
import net.minecraft.util.DamageSource
import net.minecraftforge.fml.network.PacketDistributor

/**
 * One status effect on one entity: its scripts run every [spacing] ticks with the script data [data].
 */
class StatusEffectInstance(val effect: StatusEffect, val entity: LivingEntity, val spacing: Int, val data: MutableMap<String, Any>) {
    var age = 0
        private set

    /** Hurts the entity; the damage type "status_effect" is not scaled as other non-combat damage is. */
    fun damage(amount: Float) = entity.func_70097_a(DamageSource(DAMAGE_TYPE), amount)

    fun onApplied() = effect.onApplied(this, entity.getWrapped(), WorldWrapper(entity.world))

    fun onRemoved() = effect.onRemoved(this, entity.getWrapped(), WorldWrapper(entity.world))

    fun tick() {
        age++
        if (age % spacing.coerceAtLeast(1) != 0) return
        effect.onTick(this, entity.getWrapped(), WorldWrapper(entity.world))
        if (!entity.world.isRemote) {
            RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { entity }, StatusEffectParticlesMessage(entity.entityId, effect.id))
        }
    }

    companion object {
        const val DAMAGE_TYPE = "status_effect"
    }
}
