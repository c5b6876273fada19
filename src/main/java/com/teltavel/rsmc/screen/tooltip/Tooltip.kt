package com.teltavel.rsmc.screen.tooltip

import com.teltavel.rsmc.util.RenderUtils
import net.minecraftforge.fml.client.config.GuiUtils

/**
 * A vanilla-style tooltip made of parts stacked top to bottom.
 */
class Tooltip(private val components: List<TooltipComponent>) {

    val width: Int
        get() = components.maxOfOrNull { it.width } ?: 0

    val height: Int
        get() = components.sumOf { it.height }

    /**
     * Draws the tooltip beside the mouse, kept inside a screen of the given size.
     */
    fun render(mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int) {
        if (components.isEmpty()) return
        val (x, y) = RenderUtils.drawTooltipBackground(mouseX, mouseY, width, height, screenWidth, screenHeight) { left, top, right, bottom, c1, c2 ->
            GuiUtils.drawGradientRect(RenderUtils.TOOLTIP_Z, left, top, right, bottom, c1, c2)
        }
        var partY = y
        for (component in components) {
            component.render(x, partY)
            partY += component.height
        }
    }
}
