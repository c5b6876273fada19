/*
 * Transfers a full RSMCData snapshot to the client as NBT. Encode serialises the data into a new
 * compound tag, decode rebuilds a fresh RSMCData from it, and the client handler installs that
 * instance on the local player through setRSMC.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.setRSMC
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundNBT
import net.minecraft.network.PacketBuffer

class RSMCDataMessage(
       private val rsmc: RSMCData
) {
    companion object : GenericPacketHandler<RSMCDataMessage>() {
        override val messageClass = RSMCDataMessage::class.java

        override fun encode(packet: RSMCDataMessage, buffer: PacketBuffer) {
            buffer.func_150786_a(CompoundNBT().apply {
                packet.rsmc.writeToNBT(this)
            })
        }

        override fun decode(buffer: PacketBuffer): RSMCDataMessage {
            // A missing tag is replaced by an empty compound, so readFromNBT still runs and decode
            // always returns a message.
            val tag = buffer.func_150793_b() ?: CompoundNBT()
            val rsmc = RSMCData()
            rsmc.readFromNBT(tag)

            return RSMCDataMessage(rsmc)
        }

        override fun handleClient(packet: RSMCDataMessage) {
            Minecraft.func_71410_x().field_71439_g.setRSMC(true, packet.rsmc)
        }
    }
}
