/*
 * Sends a player's current slayer assignment, or the lack of one, to the client as a single NBT
 * compound. decode hands whatever compound arrives to SlayerAssignment.readFromNBT, and
 * handleClient overwrites the client's current assignment with the result, including null.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundNBT
import net.minecraft.network.PacketBuffer

class SetSlayerAssignmentMessage(private val assignment: SlayerAssignment?) {

    companion object : GenericPacketHandler<SetSlayerAssignmentMessage>() {

        override val messageClass: Class<SetSlayerAssignmentMessage> = SetSlayerAssignmentMessage::class.java

        override fun encode(packet: SetSlayerAssignmentMessage, buffer: PacketBuffer) {
            val tag = CompoundNBT()

            // When assignment is null nothing is written, so an empty compound is what stands for
            // "no assignment" on the wire.
            packet.assignment?.writeToNBT(tag)

            buffer.func_150786_a(tag)
        }

        override fun decode(buffer: PacketBuffer): SetSlayerAssignmentMessage {
            // A null read is replaced with an empty compound, so readFromNBT always receives a
            // tag.
            val tag = buffer.func_150793_b() ?: CompoundNBT()

            return SetSlayerAssignmentMessage(SlayerAssignment.readFromNBT(tag))
        }

        override fun handleClient(packet: SetSlayerAssignmentMessage) {
            val player = Minecraft.func_71410_x().field_71439_g!!

            player.getRsmc().slayer.currentAssignment = packet.assignment
        }

    }

}
