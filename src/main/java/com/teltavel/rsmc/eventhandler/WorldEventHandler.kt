package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.saveRsmc
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object WorldEventHandler {

    // The RSMC data of the world's players is kept live; it goes into their saved data with the world
    @SubscribeEvent
    fun onWorldSave(event: WorldEvent.Save) {
        event.world.players.forEach { it.saveRsmc() }
    }
}
