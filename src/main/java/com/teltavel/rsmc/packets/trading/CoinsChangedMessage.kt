/*
 * Carries one trader's coin offer between client and server. The server clamps the sender's
 * requested amount to between zero and their gold pieces and stores it in the sender's own offer.
 * It then forwards the clamped value to the trading partner, whose client records it as the
 * opposing offer. Encode and decode must keep the same field order: the int, then the two strings.
 */
package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.readStringSafe
import net.minecraft.client.Minecraft
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.PacketDistributor

data class CoinsChangedMessage(val coins: Int, val yourUUID: String, val theirUUID: String) {
    companion object : GenericPacketHandler<CoinsChangedMessage>() {
        override val messageClass = CoinsChangedMessage::class.java

        override fun encode(packet: CoinsChangedMessage, buffer: PacketBuffer) {
            buffer.writeInt(packet.coins)
            buffer.func_180714_a(packet.yourUUID)
            buffer.func_180714_a(packet.theirUUID)
        }

        override fun decode(buffer: PacketBuffer): CoinsChangedMessage {
            val coins = buffer.readInt()

            val yourUUID = buffer.readStringSafe()
            val theirUUID = buffer.readStringSafe()
            return CoinsChangedMessage(coins, yourUUID, theirUUID)
        }

        override fun handleServer(packet: CoinsChangedMessage, player: ServerPlayerEntity?) {
            // The packet is dropped when the sender has no trading container open.
            val trading = player?.field_71070_bA as? ContainerTrading ?: return
            // For example, a request of 500 with 120 gold pieces stores 120, and a request of -5
            // stores 0.
            trading.yourOffer.coins = packet.coins.coerceIn(0, player.getRsmc().goldPieces)
            val them = trading.theirOffer.player as ServerPlayerEntity
            // The partner gets a copy holding the stored value rather than the raw request, with
            // both UUID strings unchanged.
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { them }, packet.copy(coins = trading.yourOffer.coins))
        }

        override fun handleClient(packet: CoinsChangedMessage) {
            val trading = Minecraft.func_71410_x().field_71439_g?.field_71070_bA as? ContainerTrading ?: return
            // Only the incoming copy arrives here, so it updates the partner's side of the local
            // container.
            trading.theirOffer.coins = packet.coins
        }
    }
}
