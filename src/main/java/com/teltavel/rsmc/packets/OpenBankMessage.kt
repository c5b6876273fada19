package com.teltavel.rsmc.packets

import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.NetworkHooks

// Sent by the client's bank key: the server opens the player's bank
object OpenBankMessage : GenericPacketHandler<OpenBankMessage>() {
    override val messageClass = OpenBankMessage::class.java

    override fun encode(packet: OpenBankMessage, buffer: PacketBuffer) {}

    override fun decode(buffer: PacketBuffer) = this

    override fun handleServer(packet: OpenBankMessage, player: ServerPlayerEntity?) {
        NetworkHooks.openGui(player, BankContainerProvider)
    }
}
