/*
 * Tells the client that an entity was healed or hurt by some amount so a health splat can be drawn
 * on it. The client handler looks the entity up by ID in the local player's world and draws
 * nothing if it is absent or if the func_70032_d value for it exceeds 8.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.client.RenderHealthSplat
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

class EntityHealHurtMessage(
        val entityID: Int,
        val amount: Float
) {
    companion object : GenericPacketHandler<EntityHealHurtMessage>() {
        override val messageClass = EntityHealHurtMessage::class.java

        override fun encode(packet: EntityHealHurtMessage, buffer: PacketBuffer) {
            buffer.writeInt(packet.entityID)
            buffer.writeFloat(packet.amount)
        }

        override fun decode(buffer: PacketBuffer): EntityHealHurtMessage {
            return EntityHealHurtMessage(buffer.readInt(), buffer.readFloat())
        }

        override fun handleClient(packet: EntityHealHurtMessage) {
            val player = Minecraft.func_71410_x().field_71439_g
            val entity = player.field_70170_p.func_73045_a(packet.entityID) ?: return

            if (player.func_70032_d(entity) > 8f) return
            // The amount is truncated toward zero, so 2.7 splats as 2 and -2.7 as -2.
            RenderHealthSplat.doSplat(packet.amount.toInt(), entity)
        }
    }
}
