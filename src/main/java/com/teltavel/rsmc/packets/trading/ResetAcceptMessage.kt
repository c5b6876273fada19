/*
 * Withdraws acceptance from both sides of a trade. When a trader sends this packet, the server
 * clears the accepted flag on both offers and sends the packet back to both the partner and the
 * sender. Each client then clears both flags in its own container and, if the trading screen is
 * showing, makes the accept button usable again. Encode and decode must keep the two strings in
 * the same order.
 */
package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.screen.ScreenTrading
import net.minecraft.client.Minecraft
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.PacketDistributor

data class ResetAcceptMessage(val yourUUID: String, val theirUUID: String) {
    companion object : GenericPacketHandler<ResetAcceptMessage>() {
        override val messageClass = ResetAcceptMessage::class.java

        override fun encode(packet: ResetAcceptMessage, buffer: PacketBuffer) {

            buffer.func_180714_a(packet.yourUUID)
            buffer.func_180714_a(packet.theirUUID)
        }

        override fun decode(buffer: PacketBuffer): ResetAcceptMessage {

            val yourUUID = buffer.readStringSafe()
            val theirUUID = buffer.readStringSafe()
            return ResetAcceptMessage(yourUUID, theirUUID)
        }

        override fun handleServer(packet: ResetAcceptMessage, player: ServerPlayerEntity?) {
            // A sender with no trading container open is ignored, and nothing is echoed.
            val trading = player?.field_71070_bA as? ContainerTrading ?: return
            trading.yourOffer.accepted = false
            trading.theirOffer.accepted = false
            val them = trading.theirOffer.player as ServerPlayerEntity
            // Sending to both players keeps the two clients in step, so a stale acceptance can't
            // remain on either screen.
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { them }, packet.copy())
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, packet.copy())
        }

        override fun handleClient(packet: ResetAcceptMessage) {
            val trading = Minecraft.func_71410_x().field_71439_g?.field_71070_bA as? ContainerTrading ?: return
            trading.theirOffer.accepted = false
            trading.yourOffer.accepted = false
            (Minecraft.func_71410_x().field_71462_r as? ScreenTrading)?.apply {
                // This lets the player accept again after the reset.
                this.buttonAcceptTrade?.active = true
            }
        }
    }
}
