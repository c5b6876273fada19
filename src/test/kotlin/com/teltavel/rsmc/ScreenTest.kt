package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.eventhandler.ClientGuiRenderHandler
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.Screen
import net.minecraft.item.ItemStack
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.client.registry.ClientRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreenTest {
    private val mc get() = Game.let { Minecraft.getInstance() }

    private fun key(name: String) = ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.$name" }

    // The texts drawn (without colour codes) while block runs
    private fun drawn(block: () -> Unit): List<String> {
        val font = mc.fontRenderer
        font.drawn.clear()
        block()
        return font.drawn.map { it.replace(Regex("§."), "") }
    }

    // A part of the HUD that comes after its GL11 line, drawn alone
    private fun hud(part: String) = drawn {
        ClientGuiRenderHandler::class.java.getDeclaredMethod(part, Minecraft::class.java).apply { isAccessible = true }.invoke(ClientGuiRenderHandler, mc)
    }

    @Test
    fun `the skills key shows levels, totals and combat level, a skill opens its guide, and tracking shows it on the HUD`() {
        val player = Game.player
        val mining = player.rsmc.skills[Skills.MINING]
        mining.addXP(Skill.experienceForLevel(mining.currentLevel + 3) - mining.experience, player)
        Actions.pressKey(key("skills"))
        val screen = mc.currentScreen as ScreenSkills
        val skills = mc.player.rsmc.skills
        // Mining's box: column 1, row 6 of the grid
        val x = (screen.width - 122) / 2 + 36 + 8 + 4.0
        val y = (screen.height - 213) / 2 + 18 * 6 + 18 + 4.0
        try {
            assertEquals(mining.currentLevel, skills[Skills.MINING].currentLevel)
            val shown = drawn { screen.render(x.toInt(), y.toInt(), 0f) }
            val level = mining.currentLevel
            assertTrue(shown.containsAll(listOf("$level", "${skills.totalLevel}", "Combat Level: ${skills.combatLevel}", "Level: $level/$level")), "$shown")
            screen.mouseClicked(x, y, 0)
            val guide = mc.currentScreen as ScreenSkillGuide
            val guideShown = drawn { guide.render(0, 0, 0f) }
            assertTrue(guideShown.containsAll(listOf("guide.mining.category.ore", "block.rsmc.block_ore_copper", "15", "block.rsmc.block_ore_iron")), "$guideShown")
            guide.onClose()
            assertTrue(mc.currentScreen === screen)
            screen.mouseClicked(x, y, 1)
            assertTrue(Skills.MINING in player.rsmc.skills.trackedSkills.map { it.skillBase })
            assertTrue(hud("renderTrackedSkillsOverlays").contains("0% to level ${mining.currentLevel + 1}"))
        } finally {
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
            assertTrue(plain.containsAll(listOf("tooltip.item.value: 1 (x64: 64)", "tooltip.item.mass: 2 (x64: 128)", "tooltip.item.show_info")), "$plain")
            Screen.shiftDown = true
            val shifted = drawn { screen.render(x, y, 0f) }
            assertTrue(shifted.any { it.startsWith("tooltip.construction.category") } && "tooltip.item.show_info" !in shifted, "$shifted")
        } finally {
            Screen.shiftDown = false
            player.func_71053_j()
            player.field_71071_by.func_174888_l()
        }
    }

    @Test
    fun `the HUD shows health, stamina, air, cooldown and XP bars`() {
        val client = mc.player
        client.health = 15f
        client.rsmc.staminaPoints = 42.0
        client.air = 120
        client.persistentData.putLong("lastAttack", System.currentTimeMillis())
        try {
            assertTrue(MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.HEALTH)))
            // the frame stops at the HUD's GL11 line, as this machine has no GL context
            val bars = drawn { runCatching { MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.ALL)) } }
            assertTrue(bars.containsAll(listOf("15/${client.maxHealth.toInt()}", "42/100", "120/300")) && bars.any { it.endsWith("/2.4") }, "$bars")
            val player = Game.player
            val woodcutting = player.rsmc.skills[Skills.WOODCUTTING]
            woodcutting.addXP(25.0, player)
            val xp = hud("renderRecentExpOverlay")
            assertTrue(xp.containsAll(listOf("${woodcutting.currentLevel}", "${woodcutting.currentLevel + 1}", "+25.0")), "$xp")
        } finally {
            client.health = client.maxHealth
            client.rsmc.staminaPoints = 100.0
            client.air = client.maxAir
            client.persistentData.remove("lastAttack")
        }
    }

    @Test
    fun `the HUD replaces vanilla's health, food, air and armour, and leaves out the air bar at full air and a cooldown run out`() {
        val client = mc.player
        client.air = client.maxAir
        client.persistentData.putLong("lastAttack", System.currentTimeMillis() - 10_000)
        try {
            for (type in listOf("HEALTH", "FOOD", "AIR", "ARMOR"))
                assertTrue(MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.valueOf(type))), type)
            val bars = drawn { runCatching { MinecraftForge.EVENT_BUS.post(RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.ALL)) } }
            assertEquals(listOf("${client.health.toInt()}/${client.maxHealth.toInt()}", "${client.rsmc.staminaPoints.toInt()}/100"), bars)
        } finally {
            client.persistentData.remove("lastAttack")
        }
    }
}
