/*
 * Carries an entity ID and a status effect key to clients, whose handler finds the entity and
 * plays that effect's particles if it is near the player. Encode writes the ID and then the key,
 * and decode reads them back in that same order, so both must change together.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.statuseffects.StatusEffects
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

/**
 * Tells clients to show a status effect's particles at an entity within 8 blocks of the player
 */
class StatusEffectParticlesMessage(val entityID: Int, val statusEffect: String)
{
    companion object : GenericPacketHandler<StatusEffectParticlesMessage>()
    {
        override val messageClass = StatusEffectParticlesMessage::class.java

        override fun encode(packet: StatusEffectParticlesMessage, buffer: PacketBuffer)
        {
            buffer.writeInt(packet.entityID)
            buffer.func_180714_a(packet.statusEffect)
        }

        override fun decode(buffer: PacketBuffer): StatusEffectParticlesMessage
        {
            return StatusEffectParticlesMessage(buffer.readInt(), buffer.readStringSafe())
        }

        override fun handleClient(packet: StatusEffectParticlesMessage)
        {
            val player = Minecraft.func_71410_x().field_71439_g
            // Stops quietly when the ID gives null in the player's current world.
            val entity = player.field_70170_p.func_73045_a(packet.entityID) ?: return
            // The test is strictly greater than, so an entity exactly 8 away still shows
            // particles.
            if (player.func_70032_d(entity) > 8f)
                return

            // An unknown effect key gives null, and nothing is shown.
            val effect = StatusEffects.getItem(packet.statusEffect)
            if (effect != null)
                // The middle coordinate is raised by 0.5 from the entity's own value.
                effect.doParticleEffect(player.field_70170_p, entity.field_70165_t, entity.field_70163_u + 0.5, entity.field_70161_v)
        }
    }
}
