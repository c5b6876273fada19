package com.teltavel.rsmc.screen.skills

import net.minecraft.client.gui.FontRenderer
import net.minecraft.entity.player.PlayerEntity
import java.text.DecimalFormat

val DECIMAL_FORMAT = DecimalFormat("#,###.#")

/**
 * One 34x16 box of the skills screen's grid.
 */
interface SkillGuiModule {
    /** Colour code of the tooltip's first line. */
    val color: String
    fun render(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: FontRenderer)
    fun click(screen: ScreenSkills, player: PlayerEntity, button: Int): Boolean
    fun tooltip(): List<String>
}

/** Where the box in column col and row row starts, as ScreenSkills lays out its grid. */
internal fun boxX(xEdge: Int, col: Int) = xEdge + 36 * col + 8
internal fun boxY(yEdge: Int, row: Int) = yEdge + 18 * row + 18

object EmptyModule : SkillGuiModule {
    override val color = "7"
    override fun render(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: FontRenderer) {}
    override fun click(screen: ScreenSkills, player: PlayerEntity, button: Int) = false
    override fun tooltip(): List<String> = emptyList()
}
