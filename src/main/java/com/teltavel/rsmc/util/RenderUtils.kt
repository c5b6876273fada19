package com.teltavel.rsmc.util

import com.teltavel.rsmc.screen.ScreenAccess
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft

object RenderUtils {
    const val TOOLTIP_Z = 300

    private val font get() = Minecraft.func_71410_x().field_71466_p

    /**
     * Draws the vanilla tooltip box for contents of the given size beside the mouse, kept inside the screen,
     * with the given gradient fill (left, top, right, bottom, top colour, bottom colour).
     * Returns where the contents start.
     */
    fun drawTooltipBackground(
        mouseX: Int, mouseY: Int, width: Int, height: Int, screenWidth: Int, screenHeight: Int,
        fill: (Int, Int, Int, Int, Int, Int) -> Unit
    ): Pair<Int, Int> {
        var x = mouseX + 12
        var y = mouseY - 12
        if (x + width + 4 > screenWidth) x -= 28 + width
        if (y + height + 6 > screenHeight) y = screenHeight - height - 6
        if (y < 4) y = 4
        val bgColor = 0xF0100010.toInt()
        fill(x - 3, y - 4, x + width + 3, y - 3, bgColor, bgColor)
        fill(x - 3, y + height + 3, x + width + 3, y + height + 4, bgColor, bgColor)
        fill(x - 3, y - 3, x + width + 3, y + height + 3, bgColor, bgColor)
        fill(x - 4, y - 3, x - 3, y + height + 3, bgColor, bgColor)
        fill(x + width + 3, y - 3, x + width + 4, y + height + 3, bgColor, bgColor)
        val borderTop = 0x505000FF
        // Top border colour with each RGB channel halved
        val borderBottom = (borderTop and 0xFEFEFE) shr 1 or (borderTop and 0xFF000000.toInt())
        fill(x - 3, y - 2, x - 2, y + height + 2, borderTop, borderBottom)
        fill(x + width + 2, y - 2, x + width + 3, y + height + 2, borderTop, borderBottom)
        fill(x - 3, y - 3, x + width + 3, y - 2, borderTop, borderTop)
        fill(x - 3, y + height + 2, x + width + 3, y + height + 3, borderBottom, borderBottom)
        return x to y
    }

    /**
     * Draws a text tooltip on the screen; the first line takes the colour code `color`, the rest are grey.
     */
    fun drawTooltip(screen: ScreenAccess, tip: List<String>, mouseX: Int, mouseY: Int, color: String) {
        if (tip.isEmpty()) return
        val window = Minecraft.func_71410_x().mainWindow
        val width = tip.maxOf { font.func_78256_a(it) }
        val height = if (tip.size > 1) 8 + 2 + (tip.size - 1) * 10 else 8
        GlStateManager.disableLighting()
        GlStateManager.disableDepthTest()
        val oldZ = screen.getZLevel()
        screen.setZLevel(TOOLTIP_Z.toFloat())
        val (x, start) = drawTooltipBackground(mouseX, mouseY, width, height, window.scaledWidth, window.scaledHeight, screen::drawGradRect)
        var y = start
        tip.forEachIndexed { i, line ->
            val text = if (line.startsWith("§")) line else "§" + (if (i == 0) color else "7") + line
            font.func_175063_a(text, x.toFloat(), y.toFloat(), -1)
            if (i == 0) y += 2
            y += 10
        }
        screen.setZLevel(oldZ)
        GlStateManager.enableLighting()
        GlStateManager.enableDepthTest()
    }

    /**
     * Draws text with a shadow, scaled, with its top left corner at (x, y).
     */
    fun drawScaledText(scale: Float, text: String, x: Int, y: Int, color: Int) {
        GlStateManager.pushMatrix()
        GlStateManager.scalef(scale, scale, 1f)
        font.func_175063_a(text, x / scale, y / scale, color)
        GlStateManager.popMatrix()
    }

    /**
     * Draws scaled text centred on x.
     */
    fun drawCenteredScaledText(scale: Float, text: String, x: Int, y: Int, color: Int) {
        GlStateManager.pushMatrix()
        GlStateManager.scalef(scale, scale, 1f)
        font.func_175063_a(text, x / scale - font.func_78256_a(text) / 2f, y / scale, color)
        GlStateManager.popMatrix()
    }

    /**
     * Draws scaled text, shrunk further when it would be wider than maxWidth.
     */
    fun drawScaledFitText(text: String, scale: Float, maxWidth: Int, x: Int, y: Int, color: Int) {
        val width = font.func_78256_a(text)
        drawScaledText(if (width * scale > maxWidth) maxWidth / width.toFloat() else scale, text, x, y, color)
    }
}
