/*
 * Carries a new PvP setting as one boolean, and the server handler stores it as the pvpFlag of the
 * player the packet came with.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer

class TogglePVPMessage(val newValue: Boolean)
{
    companion object : GenericPacketHandler<TogglePVPMessage>()
    {
        override val messageClass: Class<TogglePVPMessage> = TogglePVPMessage::class.java

        override fun encode(packet: TogglePVPMessage, buffer: PacketBuffer)
        {
            buffer.writeBoolean(packet.newValue)
        }

        override fun decode(buffer: PacketBuffer): TogglePVPMessage
        {
            return TogglePVPMessage(buffer.readBoolean())
        }

        override fun handleServer(packet: TogglePVPMessage, player: ServerPlayerEntity?)
        {
            // If player is null, nothing is stored.
            player?.getRsmc()?.pvpFlag = packet.newValue
        }
    }
}
