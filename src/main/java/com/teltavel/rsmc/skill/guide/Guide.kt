package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import net.minecraft.util.text.ITextComponent

/**
 * One entry of a skill guide: what a level unlocks.
 */
interface Guide {
    val level: Int
    /** Shown in chat when the level is reached; null for none. */
    val notification: ITextComponent?
    val tooltip: Tooltip
    fun render(screen: ScreenSkillGuide, x: Int, y: Int)
}
