/*
 * Carries a single int to the client, which stores it as goldPieces in the local player's RSMC
 * data.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

class SetPlayerCoinsMessage(val count: Int)
{
    companion object : GenericPacketHandler<SetPlayerCoinsMessage>()
    {
        override val messageClass = SetPlayerCoinsMessage::class.java

        override fun encode(packet: SetPlayerCoinsMessage, buffer: PacketBuffer)
        {
            buffer.writeInt(packet.count)
        }

        override fun decode(buffer: PacketBuffer): SetPlayerCoinsMessage
        {
            return SetPlayerCoinsMessage(buffer.readInt())
        }

        override fun handleClient(packet: SetPlayerCoinsMessage)
        {
            val data = Minecraft.func_71410_x().field_71439_g.getRsmc()
            // This is an assignment, not an addition, so the sender must send the full total
            // rather than a change.
            data.goldPieces = packet.count
        }
    }
}
