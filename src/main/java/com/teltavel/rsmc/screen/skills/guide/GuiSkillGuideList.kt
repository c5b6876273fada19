/*
 * Base of the guide's scrolling lists. A subclass supplies elements and drawRow, and this class
 * shows visibleRows of them starting at scroll. drawScreen has to run each frame before clicks are
 * handled, because it is what sets hovered, which mouseClicked overrides read. x and y are offsets
 * from the screen edges passed into each call.
 */
package com.teltavel.rsmc.screen.skills.guide

import net.minecraft.client.gui.screen.Screen

/**
 * A scrolling column of rows on the skill guide; remembers the row under the mouse for clicks.
 */
abstract class GuiSkillGuideList<T>(
    private val x: Int,
    private val y: Int,
    private val width: Int,
    private val rowHeight: Int,
    private val visibleRows: Int
) {
    protected abstract val elements: List<T>

    private var scroll = 0
    protected var hovered: T? = null
        private set

    protected abstract fun drawRow(element: T, x: Int, y: Int, isHovered: Boolean)

    private fun isInside(xEdge: Int, yEdge: Int, mouseX: Double, mouseY: Double) =
        mouseX >= xEdge + x && mouseX < xEdge + x + width && mouseY >= yEdge + y && mouseY < yEdge + y + rowHeight * visibleRows

    // CTRL scrolls five rows at a time
    fun mouseScrolled(xEdge: Int, yEdge: Int, mouseX: Double, mouseY: Double, amount: Double): Boolean {
        if (!isInside(xEdge, yEdge, mouseX, mouseY)) return false
        val step = if (Screen.hasControlDown()) 5 else 1
        // A positive amount lowers scroll, and holding CTRL multiplies the step by 5. The clamp
        // keeps the last page full: 20 elements with 11 visible allow 0..9. With fewer elements
        // than rows, scroll is pinned to 0.
        scroll = (scroll - amount.toInt() * step).coerceIn(0, (elements.size - visibleRows).coerceAtLeast(0))
        return true
    }

    open fun mouseClicked(button: Int): Boolean = false

    open fun drawScreen(xEdge: Int, yEdge: Int, mouseX: Int, mouseY: Int, width: Int, height: Int) {
        val elements = elements
        // Clamped again here because elements may have shrunk since the last scroll.
        scroll = scroll.coerceIn(0, (elements.size - visibleRows).coerceAtLeast(0))
        // Cleared each frame so that a mouse outside every row leaves no stale hover.
        hovered = null
        for ((row, element) in elements.drop(scroll).take(visibleRows).withIndex()) {
            val rowX = xEdge + x
            val rowY = yEdge + y + row * rowHeight
            // Uses the list's own width, not the width parameter it shadows.
            val isHovered = mouseX >= rowX && mouseX < rowX + this.width && mouseY >= rowY && mouseY < rowY + rowHeight
            if (isHovered) hovered = element
            drawRow(element, rowX, rowY, isHovered)
        }
    }
}
