/*
 * Adds the plugin-reload command to the command dispatcher that the server hands over while it
 * starts.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.command.CommandReloadPlugins
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.server.FMLServerStartingEvent

object ServerEventHandler {

    @SubscribeEvent
    fun onServerStarting(event: FMLServerStartingEvent) {
        CommandReloadPlugins.register(event.commandDispatcher)
    }
}
