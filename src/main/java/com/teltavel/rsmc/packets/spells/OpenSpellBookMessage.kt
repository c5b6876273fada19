/*
 * Sends no payload; on the server, Forge's NetworkHooks builds the container from
 * SpellBookContainerProvider and tells the client to open the matching screen, and a null sender
 * opens nothing.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.NetworkHooks

/**
 * Asks the server to open the spell book for the sending player
 */
object OpenSpellBookMessage : GenericPacketHandler<OpenSpellBookMessage>() {
    override val messageClass = OpenSpellBookMessage::class.java

    override fun encode(packet: OpenSpellBookMessage, buffer: PacketBuffer) {
    }

    override fun decode(buffer: PacketBuffer): OpenSpellBookMessage {
        return OpenSpellBookMessage
    }

    override fun handleServer(packet: OpenSpellBookMessage, player: ServerPlayerEntity?) {
        player?.apply {
            // The third argument travels to the client as extra open data.
            NetworkHooks.openGui(this, SpellBookContainerProvider, func_180425_c())
        }
    }
}
