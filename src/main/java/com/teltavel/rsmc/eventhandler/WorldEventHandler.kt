package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.saveRsmc
import com.teltavel.rsmc.trading.EntityShops
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object WorldEventHandler {

    // The RSMC data of the world's players and the stock of its shops are kept live; they go into their saved data with the world
    @SubscribeEvent
    fun onWorldSave(event: WorldEvent.Save) {
        event.world.players.forEach { it.saveRsmc() }
        EntityShops.saveInventories(event.world.func_201672_e())
    }

    // and a player's when they leave, before the game writes the player out
    @SubscribeEvent
    fun onPlayerLogout(event: PlayerEvent.PlayerLoggedOutEvent) = event.player.saveRsmc()
}
