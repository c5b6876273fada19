/*
 * Handles a key press by sending the server an open-equipment message, without reading any detail
 * of the event.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.packets.OpenEquipmentMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler

import net.minecraftforge.client.event.InputEvent

object OpenEquipmentKeyAction : (InputEvent.KeyInputEvent) -> Unit {
    override fun invoke(it: InputEvent.KeyInputEvent) {
        RSMCPacketHandler.sendToServer(OpenEquipmentMessage)
    }
}
