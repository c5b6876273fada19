/*
 * Syncs server data to a player on login and handles leaving a player-owned-house dimension on
 * logout. On login the server sends item values, the plugin update packet and the player's RSMC
 * data, each only to that player. On logout, the house dimension's name decides whether the house
 * is cleared or the visitor is sent to the overworld.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.packets.CVMessage
import com.teltavel.rsmc.packets.RSMCDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPluginLoader
import com.teltavel.rsmc.world.poh.POHTeleports
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.network.PacketDistributor

object PlayerLoginHandler {

    @SubscribeEvent
    fun onPlayerLogin(event: PlayerEvent.PlayerLoggedInEvent) {
        val player = event.player

        if (player.world.isRemote) {
            return
        }

        // Send item values to client
        sendMessage(player, CVMessage(ItemValues.itemValues))

        // Send plugin updates to client
        sendMessage(player, RSMCPluginLoader.updatePacket)

        // Send server side RSMCData to client
        sendMessage(player, RSMCDataMessage(player.rsmc))
    }

    /**
     * Generic so any packet type can be sent; the cast holds because both callers return early on
     * the client.
     */
    private fun <P> sendMessage(player: PlayerEntity, message: P) {
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayerEntity },
            message
        )
    }

    @SubscribeEvent
    fun onPlayerLogout(event: PlayerEvent.PlayerLoggedOutEvent) {
        val player = event.player

        if (player.world.isRemote) {
            return
        }

        val dimension = player.dimension

        // Only players logging out inside a player-owned house need handling.
        if (dimension.modType != DimensionLibrary.dimension_player_owned_house) {
            return
        }

        val dimensionName = dimension.registryName

        if (dimensionName == null) {
            POHTeleports.kickPlayers(player, true)
            return
        }

        // Stripping "poh/" from the dimension path gives a string compared against the leaving
        // player's UUID to tell the owner from a visitor.
        val dimUuid = dimensionName.path.removePrefix("poh/")
        val userUuid = player.uniqueID.toString()

        // The owner leaving triggers kickPlayers; a visitor is only moved to the overworld.
        if (dimUuid == userUuid) {
            POHTeleports.kickPlayers(player, false)
        } else {
            POHTeleports.teleportToOverworld(player)
        }
    }
}
