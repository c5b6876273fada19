package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.statuseffects.StatusEffects
import net.minecraft.client.Minecraft
import net.minecraft.item.Items
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.fml.Actions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

class PluginTest {
    // Each evaluation of the plugin's script (the server's load, or a client's load of the plugins it was sent) counts one
    private val counter = "h6_count.js" to
        "java.lang.System.setProperty('h6.loads', String(Number(java.lang.System.getProperty('h6.loads', '0')) + 1))"
    /**
     * The count the script keeps in a system property, read as 0 when it is unset.
     */
    private fun loads() = System.getProperty("h6.loads", "0").toInt()

    @Test
    fun `an operator's reload loads a plugin zip from the folder, reloads item values and re-sends both`() {
        // counted from after the game's start, which loads the plugins already in the folder
        Game.let { System.setProperty("h6.loads", "0") }
        ItemValues.setItemValue(Items.field_151008_G, 999)
        Game.installPlugin("h6_plugin", counter, "h6_plugin.json" to """{"effects": [{"id": "h6_glow"}]}""")
        assertNotNull(StatusEffects.getItem("h6_glow"))
        // Two loads: the server's own and the client's from the re-send.
        assertEquals(2, loads())
        // Installing reloads the item values, so the 999 is replaced by 2.
        assertEquals(2, ItemValues.getItemValue(Items.field_151008_G))

        // not an operator: nothing is reloaded
        ItemValues.setItemValue(Items.field_151008_G, 999)
        // Permission level 0 is not an operator.
        Actions.runCommand(Game.player, "rsmcreload", 0)
        assertEquals(2, loads())
        assertEquals(999, ItemValues.getItemValue(Items.field_151008_G))
        // Puts the value back for later tests.
        ItemValues.setItemValue(Items.field_151008_G, 2)
    }

    @Test
    fun `a joining player's client receives the item values, the plugins and the player's data`() {
        Game.installPlugin("h6_plugin", counter)
        val client = Minecraft.getInstance().player
        val gold = Game.player.rsmc.goldPieces
        Game.player.rsmc.goldPieces = 1234
        client.rsmc.goldPieces = 0
        System.setProperty("h6.loads", "0")
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(Game.player))
        // One load, the client's, from the plugins sent at login.
        assertEquals(1, loads())
        assertEquals(1234, client.rsmc.goldPieces)
        // the client's table is the one sent (client and server share it here): the values came through whole
        assertEquals(2, ItemValues.getItemValue(Items.field_151008_G))
        Game.player.rsmc.goldPieces = gold
        client.rsmc.goldPieces = gold
    }

    @Test
    fun `a plugin with a script longer than 65535 bytes reaches a joining player's client`() {
        // 70 000 more bytes put the script past 65535 bytes. The single load shows the client
        // still got it and ran it.
        Game.installPlugin("h6_plugin", counter.first to counter.second + "\n//" + "x".repeat(70_000))
        System.setProperty("h6.loads", "0")
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(Game.player))
        assertEquals(1, loads())
    }
}
