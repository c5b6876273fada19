/*
 * Shows one figure computed from the whole SkillSet, centred in its grid box. The value function
 * is called again on each render and each tooltip, so the text follows the current skills. Clicks
 * are never handled.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.skill.SkillSet
import net.minecraft.client.gui.FontRenderer
import net.minecraft.client.resources.I18n
import net.minecraft.entity.player.PlayerEntity

/**
 * A box showing a figure of the whole skill set (total level, total experience).
 */
class TotalModule(
    override val color: String,
    screen: ScreenSkills,
    private val col: Int,
    private val row: Int,
    private val skills: SkillSet,
    private val key: String,
    private val value: (SkillSet) -> String
) : SkillGuiModule {

    override fun render(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: FontRenderer) {
        val text = value(skills)
        // The 34-wide box has its centre 17 pixels in, so text 20 pixels wide starts at box x + 7.
        val x = boxX(xEdge, col) + 17 - font.func_78256_a(text) / 2
        font.func_211126_b(text, x.toFloat(), (boxY(yEdge, row) + 4).toFloat(), 0xFFFF00)
    }

    override fun click(screen: ScreenSkills, player: PlayerEntity, button: Int) = false

    /**
     * The first line is the translated key, and the second is the same figure the box shows.
     */
    override fun tooltip(): List<String> = listOf(I18n.func_135052_a(key), value(skills))
}
