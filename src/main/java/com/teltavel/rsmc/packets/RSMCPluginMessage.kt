/*
 * Carries a collection of RSMCPlugin objects in one packet, and handleClient passes the decoded
 * collection to RSMCPluginLoader.load. encode writes a count and then each plugin's toByteArray
 * result. decode reads the count and rebuilds each plugin with fromByteArray in the same order, so
 * the two methods must stay in step.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.plugins.RSMCPlugin
import com.teltavel.rsmc.plugins.RSMCPluginLoader
import net.minecraft.network.PacketBuffer

class RSMCPluginMessage(val content: Collection<RSMCPlugin>)
{
    companion object : GenericPacketHandler<RSMCPluginMessage>()
    {
        override val messageClass = RSMCPluginMessage::class.java

        override fun encode(packet: RSMCPluginMessage, buffer: PacketBuffer)
        {
            // The count goes first so decode knows how many entries follow; an empty collection
            // sends just 0.
            buffer.writeInt(packet.content.size)
            for (plugin in packet.content)
                buffer.func_179250_a(plugin.toByteArray())
        }

        override fun decode(buffer: PacketBuffer): RSMCPluginMessage
        {
            val size = buffer.readInt()
            val list = ArrayList<RSMCPlugin>(size)
            for (i in 0 until size)
            {
                list.add(RSMCPlugin.fromByteArray(buffer.func_179251_a()))
            }
            return RSMCPluginMessage(list)
        }

        override fun handleClient(packet: RSMCPluginMessage)
        {
            RSMCPluginLoader.load(packet.content)
        }
    }
}
