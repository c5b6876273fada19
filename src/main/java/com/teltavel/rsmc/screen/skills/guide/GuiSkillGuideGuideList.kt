/*
 * Shows the entries returned by the guides function in 11 rows of 18 pixels, and each entry draws
 * itself.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.client.gui.AbstractGui
import net.minecraft.client.gui.screen.Screen

/**
 * The entries of the selected category; SHIFT shows the tooltip of the entry under the mouse.
 */
class GuiSkillGuideGuideList(private val screen: ScreenSkillGuide, x: Int, y: Int, private val guides: () -> List<Guide>) :
    GuiSkillGuideList<Guide>(x, y, 170, 18, 11) {

    /**
     * The function is called on every access, so the rows follow whatever it returns at that
     * moment.
     */
    override val elements get() = guides()

    override fun drawRow(element: Guide, x: Int, y: Int, isHovered: Boolean) {
        // Draws a translucent white band across the full 170-pixel row under the mouse.
        if (isHovered) AbstractGui.fill(x, y, x + 170, y + 18, 0x30ffffff)
        element.render(screen, x, y)
    }

    override fun drawScreen(xEdge: Int, yEdge: Int, mouseX: Int, mouseY: Int, width: Int, height: Int) {
        super.drawScreen(xEdge, yEdge, mouseX, mouseY, width, height)
        // Runs after super, so hovered is the row found in this frame. An entry without a tooltip
        // draws nothing extra.
        if (Screen.hasShiftDown()) hovered?.tooltip?.render(mouseX, mouseY, width, height)
    }
}
