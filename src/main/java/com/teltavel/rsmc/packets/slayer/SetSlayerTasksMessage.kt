/*
 * Syncs a keyed array of slayer task slots to the client. The array length is sent as an int
 * before the entries. decode then allocates an array of that size and reads exactly that many
 * strings, so each slot keeps its index. handleClient passes the key and array to the player's
 * slayer data through setTasks.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.readStringSafe
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

class SetSlayerTasksMessage(private val key: String, private val tasks: Array<String?>) {

    companion object : GenericPacketHandler<SetSlayerTasksMessage>() {

        override val messageClass: Class<SetSlayerTasksMessage> = SetSlayerTasksMessage::class.java

        override fun encode(packet: SetSlayerTasksMessage, buffer: PacketBuffer) {
            buffer.func_180714_a(packet.key)
            // The count must come before the entries, because decode needs it to know how many
            // strings to read.
            buffer.writeInt(packet.tasks.size)

            // Empty slots are sent as the literal "null"
            for(task in packet.tasks) {
                buffer.func_180714_a(task ?: "null")
            }
        }

        override fun decode(buffer: PacketBuffer): SetSlayerTasksMessage {
            val key = buffer.readStringSafe()

            val size = buffer.readInt()

            val tasks = arrayOfNulls<String>(size)

            for(i in 0 until size) {
                val task = buffer.readStringSafe()

                // Any entry equal to "null" becomes null here. For example, a sent array ["a",
                // null] arrives as ["a", null].
                tasks[i] = if(task == "null") null else task
            }

            return SetSlayerTasksMessage(key, tasks)
        }

        override fun handleClient(packet: SetSlayerTasksMessage) {
            val player = Minecraft.func_71410_x().field_71439_g!!

            player.getRsmc().slayer.setTasks(packet.key, packet.tasks)
        }

    }

}
