/*
 * Draws up to 17 rows, 12 pixels each, of translated category keys, and keeps the clicked key as
 * currentElement.
 */
package com.teltavel.rsmc.screen.skills.guide

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.I18n

/**
 * The categories of a skill guide (lang keys); a click selects one.
 */
class GuiSkillGuideCategoryList(x: Int, y: Int, private val categories: List<String>) :
    GuiSkillGuideList<String>(x, y, 64, 12, 17) {

    override val elements get() = categories

    /**
     * Starts on the first category, or on an empty key when there are none.
     */
    var currentElement: String = categories.firstOrNull() ?: ""
        private set

    override fun mouseClicked(button: Int): Boolean {
        // Uses the row found hovered during the last drawScreen. A click outside every row keeps
        // the selection and returns false.
        currentElement = hovered ?: return false
        return true
    }

    override fun drawRow(element: String, x: Int, y: Int, isHovered: Boolean) {
        // The selected row is white, the hovered row pale yellow and the rest grey. Selection
        // takes priority over hover.
        val color = if (element == currentElement) 0xFFFFFF else if (isHovered) 0xFFFFA0 else 0xA0A0A0
        Minecraft.func_71410_x().field_71466_p.func_211126_b(I18n.func_135052_a(element), x.toFloat(), (y + 2).toFloat(), color)
    }
}
