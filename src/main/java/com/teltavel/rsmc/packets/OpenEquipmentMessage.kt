/*
 * A request from client to server, with no payload, to open the equipment screen. The object is
 * both the message and its handler, so encode writes nothing and decode returns the same instance.
 */
package com.teltavel.rsmc.packets

import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.NetworkHooks

object OpenEquipmentMessage : GenericPacketHandler<OpenEquipmentMessage>() {
    override val messageClass = OpenEquipmentMessage::class.java

    override fun encode(packet: OpenEquipmentMessage, buffer: PacketBuffer) {}

    override fun decode(buffer: PacketBuffer) = this

    override fun handleServer(packet: OpenEquipmentMessage, player: ServerPlayerEntity?) {
        NetworkHooks.openGui(player, EquipmentContainerProvider)
    }
}
