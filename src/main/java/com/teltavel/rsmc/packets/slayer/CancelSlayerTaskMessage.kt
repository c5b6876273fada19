/*
 * Server-side request with no payload that drops the player's current slayer assignment in
 * exchange for CANCEL_TASK_COST slayer points. The singleton is both message and handler, so
 * encoding writes nothing and decoding returns the same instance.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.screen.CANCEL_TASK_COST
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer

object CancelSlayerTaskMessage : GenericPacketHandler<CancelSlayerTaskMessage>() {

    override val messageClass: Class<CancelSlayerTaskMessage> = CancelSlayerTaskMessage::class.java

    override fun encode(packet: CancelSlayerTaskMessage, buffer: PacketBuffer) { }

    override fun decode(buffer: PacketBuffer): CancelSlayerTaskMessage {
        return CancelSlayerTaskMessage
    }

    override fun handleServer(packet: CancelSlayerTaskMessage, player: ServerPlayerEntity?) {
        val player = player ?: return
        // Nothing changes unless an assignment exists and the points cover the cost; a balance
        // exactly equal to the cost is enough.
        if (player.getRsmc().slayer.currentAssignment == null || player.getRsmc().slayer.slayerPoints < CANCEL_TASK_COST) return

        player.getRsmc().slayer.currentAssignment = null
        player.getRsmc().slayer.slayerPoints -= CANCEL_TASK_COST
    }

}
