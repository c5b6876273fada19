/*
 * Carries a trade acceptance between client and server as two strings. On the server, the sender's
 * offer is marked accepted. If the partner has not accepted yet, the message is forwarded to the
 * partner, whose client marks its view of the other side as accepted. Once both sides have
 * accepted, the server swaps the offered items, moves the net coin difference and sends each
 * player their new coin total.
 */
package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.client.Minecraft
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.PacketDistributor

data class TradeAcceptedMessage(
    val yourUUID: String,
    val theirUUID: String
) {
    companion object : GenericPacketHandler<TradeAcceptedMessage>() {
        override val messageClass: Class<TradeAcceptedMessage> = TradeAcceptedMessage::class.java

        /**
         * Writes yourUUID and then theirUUID, and decode reads them back in that same order, so
         * the two methods must change together.
         */
        override fun encode(packet: TradeAcceptedMessage, buffer: PacketBuffer) {
            buffer.func_180714_a(packet.yourUUID)
            buffer.func_180714_a(packet.theirUUID)
        }

        override fun decode(buffer: PacketBuffer): TradeAcceptedMessage {
            return TradeAcceptedMessage(
                buffer.readStringSafe(),
                buffer.readStringSafe()
            )
        }

        // set accepted true for us (the client only sets their accepted)
        override fun handleServer(packet: TradeAcceptedMessage, player: ServerPlayerEntity?) {
            // Returns silently if the sender is null or has no ContainerTrading open, so a stray
            // acceptance changes nothing.
            val container = (player?.field_71070_bA as? ContainerTrading) ?: return
            container.yourOffer.accepted = true
            val them = container.theirOffer.player as ServerPlayerEntity

            // If the partner has not accepted, a copy goes to the partner so their client's
            // handleClient marks theirOffer accepted, and the trade completes only when the second
            // acceptance reaches the server.
            if (!container.theirOffer.accepted) {
                RSMCPacketHandler.send(PacketDistributor.PLAYER.with { them }, packet.copy())
                return
            }

            // both accepted
            transferTradeItems(container.yourOffer, them)
            // Each offer's contents go to the other player: the sender's offer goes to them, and
            // theirs goes to the sender.
            transferTradeItems(container.theirOffer, player)

            // transfer coins if necessary
            var coinTransfer = container.yourOffer.coins - container.theirOffer.coins
            // coinTransfer is the net amount the sender pays. With offers of 50 and 20 it is 30,
            // so the sender loses 30 and the partner gains 30. With offers of 10 and 40 it is -30,
            // which moves 30 the other way. Equal offers skip this block.
            if (coinTransfer != 0) {
                getRsmc(player).goldPieces -= coinTransfer
                getRsmc(them).goldPieces += coinTransfer
                // Each player is sent their new total only after both balances have changed.
                RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetPlayerCoinsMessage(getRsmc(player).goldPieces), )
                RSMCPacketHandler.send(PacketDistributor.PLAYER.with { them }, SetPlayerCoinsMessage(getRsmc(them).goldPieces))
            }

            player.func_71053_j()
            them.func_71053_j()
        }

        /**
         * Passes every stack in the offer to the receiver's PlayerInventoryManager, taking the
         * value to add from each stack before the next call on that stack.
         */
        private fun transferTradeItems(offer: InventoryTrading, to: PlayerEntity) {
            val inv = PlayerInventoryManager(to, true)

            offer.forEach {
                val toAdd = it.func_77946_l()
                it.func_190920_e(0)
                inv.addItem(toAdd)
            }
        }

        // set client's their accepted
        override fun handleClient(packet: TradeAcceptedMessage) {
            // Returns if the local player's open container is not a ContainerTrading.
            val container = (Minecraft.func_71410_x().field_71439_g.field_71070_bA as? ContainerTrading) ?: return
            container.theirOffer.accepted = true
        }
    }
}
