/*
 * Draws one skill's box on the skills grid and handles clicks on it, following the SkillGuiModule
 * contract that ScreenSkills calls. render places the icon and the level at the cell that boxX and
 * boxY work out from col and row, so changing those helpers moves every box. A right click toggles
 * tracking locally and sends a TrackSkillMessage to the server. Any other button opens the skill's
 * guide and hands it the calling screen.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.TrackSkillMessage
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skill
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.AbstractGui
import net.minecraft.client.gui.FontRenderer
import net.minecraft.entity.player.PlayerEntity

/**
 * A skill's box: its icon and level. A left click opens the skill's guide, a right click tracks the skill on the HUD.
 */
class SkillModule(
    override val color: String,
    private val skill: Skill,
    screen: ScreenSkills,
    private val col: Int,
    private val row: Int
) : SkillGuiModule {

    /**
     * For col 1, row 0 and edges (100, 50), the box starts at (144, 68). The 16x16 icon sits one
     * pixel in, and the level text sits 18 pixels right and 4 down.
     */
    override fun render(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: FontRenderer) {
        val x = boxX(xEdge, col)
        val y = boxY(yEdge, row)
        GlStateManager.color4f(1f, 1f, 1f, 1f)
        Minecraft.func_71410_x().field_71446_o.func_110577_a(skill.skillBase.skillIcon)
        AbstractGui.blit(x + 1, y, 0f, 0f, 16, 16, 16, 16)
        // boosted levels show green, drained ones red
        val levelColor = when {
            // The effective level is currentLevel plus boost, so a boost of 3 on level 40 shows 43
            // in green. Yellow appears only when the boost is zero.
            skill.effectiveLevel > skill.currentLevel -> 0x00AA00
            skill.effectiveLevel < skill.currentLevel -> 0xAA0000
            else -> 0xFFFF00
        }
        font.func_211126_b("${skill.effectiveLevel}", (x + 18).toFloat(), (y + 4).toFloat(), levelColor)
    }

    override fun click(screen: ScreenSkills, player: PlayerEntity, button: Int): Boolean {
        // The local toggle updates this client at once, and the message carries the same skill to
        // the server.
        if (button == 1) {
            player.rsmc.skills.toggleTracked(skill.skillBase)
            RSMCPacketHandler.sendToServer(TrackSkillMessage(skill.skillBase))
        } else {
            Minecraft.func_71410_x().func_147108_a(ScreenSkillGuide(screen, skill, skill.skillBase.displayName))
        }
        // Every button counts as handled, because both branches act.
        return true
    }

    /**
     * The level line shows effective over base level, for example 43/40 while boosted. "Next level
     * in" reads 0 at level 120.
     */
    override fun tooltip(): List<String> = listOf(
        skill.skillBase.displayName.func_150254_d(),
        "Level: ${skill.effectiveLevel}/${skill.currentLevel}",
        "Experience: ${DECIMAL_FORMAT.format(skill.experience)}",
        "Next level in: ${DECIMAL_FORMAT.format(skill.expTilNextLevel)}",
        "Right-click to track"
    )
}
