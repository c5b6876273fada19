/*
 * Tests the mod's client screens and HUD by driving them as a player would: key presses open
 * screens, mouse positions come from each screen's centred size, and clicks go to the screen's own
 * handlers. Text is gathered from the font renderer's drawn list, with colour codes stripped, and
 * filled rectangles from AbstractGui.filled, so the assertions compare strings and colours rather
 * than pixels. State set on Game.player reaches the client's player through packets or a tick
 * before a frame is drawn. Each test closes its screens and restores the player in finally.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.AbstractGui
import net.minecraft.client.gui.screen.Screen
import net.minecraft.item.ItemStack
import net.minecraft.util.Hand
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.client.registry.ClientRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreenTest {
    /**
     * Touches Game first, so the game is set up before the client instance is used.
     */
    private val mc get() = Game.let { Minecraft.getInstance() }

    private fun key(name: String) = ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.$name" }

    // The texts drawn (without colour codes) while block runs
    private fun drawn(block: () -> Unit): List<String> {
        val font = mc.fontRenderer
        // Cleared first so that only the texts from this block are returned.
        font.drawn.clear()
        block()
        // Each § and the one character after it are dropped: "§a15" becomes "15".
        return font.drawn.map { it.replace(Regex("§."), "") }
    }

    // The texts of one whole HUD frame
    private fun frame() = drawn { MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.ALL)) }

    @Test
    fun `the skills key shows levels, totals and combat level, a skill opens its guide, and tracking shows it on the HUD`() {
        val player = Game.player
        val mining = player.rsmc.skills[Skills.MINING]
        // Adds just enough XP to reach the start of the level three higher, so the skill lands
        // exactly on a level boundary; the HUD's 0% below depends on this.
        mining.addXP(Skill.experienceForLevel(mining.currentLevel + 3) - mining.experience, player)
        Actions.pressKey(key("skills"))
        val screen = mc.currentScreen as ScreenSkills
        val skills = mc.player.rsmc.skills
        // Mining's box: column 1, row 6 of the grid
        val x = (screen.width - 122) / 2 + 36 + 8 + 4.0
        val y = (screen.height - 213) / 2 + 18 * 6 + 18 + 4.0
        try {
            // The client's copy already has the new level.
            assertEquals(mining.currentLevel, skills[Skills.MINING].currentLevel)
            val shown = drawn { screen.render(x.toInt(), y.toInt(), 0f) }
            val level = mining.currentLevel
            assertTrue(shown.containsAll(listOf("$level", "${skills.totalLevel}", "Combat Level: ${skills.combatLevel}", "Level: $level/$level")), "$shown")
            // A left click opens the skill's guide.
            screen.mouseClicked(x, y, 0)
            val guide = mc.currentScreen as ScreenSkillGuide
            val guideShown = drawn { guide.render(0, 0, 0f) }
            assertTrue(guideShown.containsAll(listOf("guide.mining.category.ore", "block.rsmc.block_ore_copper", "15", "block.rsmc.block_ore_iron")), "$guideShown")
            // Closing the guide returns to the very same skills screen.
            guide.onClose()
            assertTrue(mc.currentScreen === screen)
            // A right click tracks the skill.
            screen.mouseClicked(x, y, 1)
            assertTrue(Skills.MINING in player.rsmc.skills.trackedSkills.map { it.skillBase })
            // 0% because the XP sits exactly at the level's start, from the amount added above.
            assertTrue(frame().contains("0% to level ${mining.currentLevel + 1}"))
        } finally {
            // A right click toggles tracking, so it clicks again only if the skill is still
            // tracked, undoing the test's change.
            if (Skills.MINING in skills.trackedSkills.map { it.skillBase }) screen.mouseClicked(x, y, 1)
            mc.displayGuiScreen(null)
        }
    }

    @Test
    fun `an item's tooltip shows its value and mass, and more with Shift`() {
        val player = Game.player
        player.field_71071_by.func_174888_l()
        player.field_71071_by.func_70299_a(0, ItemStack(Blocks.COBBLESTONE, 64))
        Actions.pressKey(key("bank"))
        val screen = mc.currentScreen as ScreenBank
        // the mouse over the first hotbar slot
        val x = (screen.width - 176) / 2 + 16
        val y = (screen.height - 240) / 2 + 224
        try {
            val plain = drawn { screen.render(x, y, 0f) }
            // Per item and per stack: value 1 × 64 = 64 and mass 2 × 64 = 128, plus the show_info
            // line.
            assertTrue(plain.containsAll(listOf("tooltip.item.value: 1 (x64: 64)", "tooltip.item.mass: 2 (x64: 128)", "tooltip.item.show_info")), "$plain")
            Screen.shiftDown = true
            val shifted = drawn { screen.render(x, y, 0f) }
            // With Shift a construction category line appears and the show_info line is gone.
            assertTrue(shifted.any { it.startsWith("tooltip.construction.category") } && "tooltip.item.show_info" !in shifted, "$shifted")
        } finally {
            // Shift is released, the screen closed and the inventory emptied even after a failed
            // assertion.
            Screen.shiftDown = false
            player.func_71053_j()
            player.field_71071_by.func_174888_l()
        }
    }

    @Test
    fun `one HUD frame draws the health, stamina, air and cooldown bars, a tracked skill, the recent XP and the coins`() {
        val player = Game.player
        val coins = player.rsmc.goldPieces
        Arena.reset(player, 5060.5)
        val v = Arena.villager(5061.5)
        val woodcutting = player.rsmc.skills[Skills.WOODCUTTING]
        try {
            // a villager's blow that hits and the player out of breath reach the client with the next tick
            Arena.seed(v) { it.nextDouble() < 0.01 }
            // The villager's hit leaves the player's health below its maximum, so the health text
            // differs from max/max.
            assertTrue(Actions.attack(v, player, 1f))
            // 120 of 300 air, which is drawn as "120/300".
            player.air = 120
            Actions.tick(1)
            // The swing with the bronze sword starts its 3-second cooldown bar.
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.sword))
            Actions.attack(player, v, 1f)
            // Tracking is set on the server and then the whole data is sent, so the client tracks
            // Woodcutting too.
            player.rsmc.skills.toggleTracked(Skills.WOODCUTTING)
            H4.sendData()
            // Appears as "+25.0" among the recent XP.
            woodcutting.addXP(25.0, player)
            // 12345 coins are drawn shortened, as 12.3k.
            H4.setCoins(player, 12345)
            val shown = frame()
            val level = woodcutting.currentLevel
            assertTrue(player.health < player.maxHealth)
            assertTrue(shown.containsAll(listOf("${player.health.toInt()}/${player.maxHealth.toInt()}", "${mc.player.rsmc.staminaPoints.toInt()}/100", "120/300",
                "$level", "${level + 1}", "+25.0", "gui.trade.coins[12.3k]")), "$shown")
            // the bronze sword's 3 s since the blow
            assertTrue(shown.any { it.endsWith("/3.0") } && shown.any { it.endsWith("% to level ${level + 1}") }, "$shown")
        } finally {
            // Health, air, tracking, coins and position are put back; the last tick carries them
            // to the client.
            player.health = player.maxHealth
            player.air = player.maxAir
            player.rsmc.skills.toggleTracked(Skills.WOODCUTTING)
            H4.setCoins(player, coins)
            Arena.reset(player, 5060.5)
            Arena.remove(v)
            Actions.tick(1)
        }
    }

    @Test
    fun `the HUD replaces vanilla's health, food, air and armour, and leaves out the air bar at full air and a cooldown run out`() {
        val player = Game.player
        Arena.reset(player, 5060.5)
        // One tick so that the reset reaches the client.
        Actions.tick(1)
        // the bare hand's 2,4 s since the client's last blow
        Thread.sleep(maxOf(0, mc.player.persistentData.getLong("lastAttack") + 2401 - System.currentTimeMillis()))
        for (type in listOf("HEALTH", "FOOD", "AIR", "ARMOR"))
            // post returns true when the event was cancelled, so each of these vanilla elements
            // must be cancelled by the mod's handlers.
            assertTrue(MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.valueOf(type))), type)
        val bars = frame()
        // Health and then stamina come first among the frame's texts.
        assertEquals(listOf("${player.health.toInt()}/${player.maxHealth.toInt()}", "${mc.player.rsmc.staminaPoints.toInt()}/100"), bars.take(2))
        // Neither an air bar at full air nor a 2.4 s cooldown is drawn.
        assertTrue(bars.none { it.endsWith("/300") || it.contains("/2.4") }, "$bars")
    }

    @Test
    fun `after a blow with a bow and a bound spell, the HUD fills the three cooldown bars in their colours`() {
        // A spell with a 5000 ms globalDelay, so that once it is bound the frame has a spell delay
        // to draw.
        Game.installPlugin("s27_spell", "s27_spell.json" to """{"spells": [{"name": "s27_spell", "icon": "rsmc:s27_spell", "globalDelay": 5000}]}""")
        val player = Game.player
        val bound = player.rsmc.boundSpell
        Arena.reset(player, 5060.5)
        mc.player.persistentData.putLong("lastAttack", 0)
        val v = Arena.villager(5061.5)
        try {
            player.rsmc.boundSpell = "s27_spell"
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_wood_common.shortbow))
            // The bound spell and the held bow reach the client before the blow.
            H4.sendData()
            Actions.attack(player, v, 1f)
            // Cleared so that only this frame's fills are checked.
            AbstractGui.filled.clear()
            frame()
            // Index 4 of each fill is its colour; the mask drops the top byte and keeps the RGB
            // value compared below.
            val colours = AbstractGui.filled.map { it[4] and 0xFFFFFF }
            assertTrue(colours.containsAll(listOf(0xCCCC00, 0x00CCCC, 0xCC00CC)), "$colours")
        } finally {
            player.rsmc.boundSpell = bound
            Arena.reset(player, 5060.5)
            Arena.remove(v)
        }
    }

    @Test
    fun `with Shift, an anvil recipe in the smithing guide shows its description`() {
        Actions.pressKey(key("skills"))
        val screen = mc.currentScreen as ScreenSkills
        // Smithing's box: column 2, row 2 of the grid
        screen.mouseClicked((screen.width - 122) / 2 + 36 * 2 + 8 + 4.0, (screen.height - 213) / 2 + 18 * 2 + 18 + 4.0, 0)
        val guide = mc.currentScreen as ScreenSkillGuide
        try {
            // Shift is held while the guide renders, so the recipe's description is drawn with it.
            Screen.shiftDown = true
            // the mouse over the first entry of the first metal: its spade
            val shown = drawn { guide.render((guide.width - 256) / 2 + 20, (guide.height - 240) / 2 + 20, 0f) }
            assertTrue(shown.any { it.startsWith("guide.recipe.anvil.shaped.description[") }, "$shown")
        } finally {
            Screen.shiftDown = false
            mc.displayGuiScreen(null)
        }
    }
}
