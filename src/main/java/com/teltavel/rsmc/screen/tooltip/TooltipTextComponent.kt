/*
 * One shadowed line of formatted text, measured with the same font it is drawn with.
 */
package com.teltavel.rsmc.screen.tooltip

import net.minecraft.client.Minecraft
import net.minecraft.util.text.ITextComponent

/**
 * One line of text.
 */
class TooltipTextComponent(private val text: ITextComponent) : TooltipComponent {
    /**
     * The font is fetched on each use rather than stored.
     */
    private val font get() = Minecraft.func_71410_x().field_71466_p

    override val width: Int
        get() = font.func_78256_a(text.func_150254_d())

    /**
     * Every line is a fixed 10 pixels tall, whatever the text.
     */
    override val height = 10

    override fun render(x: Int, y: Int) {
        font.func_175063_a(text.func_150254_d(), x.toFloat(), y.toFloat(), -1)
    }
}
