/*
 * Registers the mod's key bindings during client setup and runs each binding's action when it is
 * pressed. addKey both registers a binding with Forge and stores its action, so onKeyInput finds
 * nothing until onSetupClient has run.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.OpenBankMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.TogglePVPMessage
import com.teltavel.rsmc.screen.skills.ScreenSkills
import net.minecraft.client.Minecraft
import net.minecraft.client.settings.KeyBinding
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.client.registry.ClientRegistry
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

object KeyEventHandler {
    // GLFW key codes of the default keys
    private const val KEY_B = 66
    private const val KEY_G = 71
    private const val KEY_K = 75
    private const val KEY_P = 80
    private const val KEY_R = 82

    /**
     * Keeps insertion order, so when several keys are pressed on one event their actions run in
     * registration order.
     */
    private val keyActions = linkedMapOf<KeyBinding, (InputEvent.KeyInputEvent) -> Unit>()

    fun onSetupClient(event: FMLClientSetupEvent) {
        addKey("cast_spell", KEY_R, CastSpellKeyAction)
        addKey("equipment", KEY_G, OpenEquipmentKeyAction)
        addKey("skills", KEY_K) { Minecraft.getInstance().displayGuiScreen(ScreenSkills(Minecraft.getInstance().player!!)) }
        addKey("bank", KEY_B) { RSMCPacketHandler.sendToServer(OpenBankMessage) }
        // Flips the client's copy of the flag first, then sends the new value to the server.
        addKey("pvp", KEY_P) {
            val data = Minecraft.getInstance().player!!.rsmc
            data.pvpFlag = !data.pvpFlag
            RSMCPacketHandler.sendToServer(TogglePVPMessage(data.pvpFlag))
        }
    }

    private fun addKey(name: String, key: Int, action: (InputEvent.KeyInputEvent) -> Unit) {
        // Names become key.rsmc.<name>, for example key.rsmc.bank, and all sit in the category
        // key.categories.rsmc.
        val binding = KeyBinding("key.rsmc.$name", key, "key.categories.rsmc")
        ClientRegistry.registerKeyBinding(binding)
        keyActions[binding] = action
    }

    @SubscribeEvent
    fun onKeyInput(event: InputEvent.KeyInputEvent) {
        // With no player in the world, nothing runs; the actions dereference the player with !!.
        if (Minecraft.getInstance().player == null) return
        keyActions.forEach { (binding, action) -> if (binding.isPressed) action(event) }
    }
}
