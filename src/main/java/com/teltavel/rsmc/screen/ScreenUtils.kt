package com.teltavel.rsmc.screen

import net.minecraft.client.gui.FontRenderer

object ScreenUtils {
    /**
     * Draws text centred on x, without a shadow (the colour of container labels).
     */
    fun drawCenteredString(font: FontRenderer, text: String, x: Int, y: Int, color: Int) {
        // Integer halving: with an odd-width text, the centre lands half a pixel right of x.
        font.func_211126_b(text, (x - font.func_78256_a(text) / 2).toFloat(), y.toFloat(), color)
    }
}
