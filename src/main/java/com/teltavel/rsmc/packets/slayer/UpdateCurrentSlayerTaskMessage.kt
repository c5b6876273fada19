/*
 * Client-side signal with no payload that makes the player's slayer data refresh its current task.
 * The singleton is both message and handler, so nothing is encoded.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

object UpdateCurrentSlayerTaskMessage : GenericPacketHandler<UpdateCurrentSlayerTaskMessage>() {

    override val messageClass: Class<UpdateCurrentSlayerTaskMessage> = UpdateCurrentSlayerTaskMessage::class.java

    override fun encode(packet: UpdateCurrentSlayerTaskMessage, buffer: PacketBuffer) { }

    override fun decode(buffer: PacketBuffer): UpdateCurrentSlayerTaskMessage {
        return UpdateCurrentSlayerTaskMessage
    }

    override fun handleClient(packet: UpdateCurrentSlayerTaskMessage) {
        // The non-null assertion throws if no client player exists when this arrives.
        val player = Minecraft.func_71410_x().field_71439_g!!

        player.getRsmc().slayer.updateCurrentTask(player)
    }

}
