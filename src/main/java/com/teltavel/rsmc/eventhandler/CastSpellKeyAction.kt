/*
 * Handles a key press: with Shift held it asks the server to open the spell book; otherwise it
 * casts the player's bound spell on the client with the main hand, then sends the server a cast
 * message.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.spells.CastSpellMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.Screen
import net.minecraft.util.Hand
import net.minecraftforge.client.event.InputEvent

object CastSpellKeyAction : (InputEvent.KeyInputEvent) -> Unit {
    override fun invoke(it: InputEvent.KeyInputEvent) {
        if (Screen.hasShiftDown()) { //OPEN SPELL BOOK
            RSMCPacketHandler.sendToServer(OpenSpellBookMessage)
        } else { //CAST SPELL
            // A client player must exist; the !! throws when none is loaded, so no cast packet is
            // sent then.
            MagicUtils.castSpell(
                Minecraft.getInstance().player!!,
                Minecraft.getInstance().player!!.getRsmc().boundSpell, Hand.MAIN_HAND
            )
            RSMCPacketHandler.sendToServer(CastSpellMessage)
        }
    }
}
