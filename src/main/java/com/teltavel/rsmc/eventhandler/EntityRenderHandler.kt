/*
 * After each living entity has rendered, hands it to RenderHealthSplat.renderSplats; this handler
 * runs only once it is registered on the Forge event bus.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.client.RenderHealthSplat
import net.minecraftforge.client.event.RenderLivingEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object EntityRenderHandler {

    @SubscribeEvent
    fun onRenderLiving(event: RenderLivingEvent.Post<*, *>) {
        RenderHealthSplat.renderSplats(event.entity)
    }
}
