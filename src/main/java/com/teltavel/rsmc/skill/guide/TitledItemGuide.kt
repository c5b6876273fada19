/*
 * Draws one skill guide row with an item icon, the level it needs and a title, and turns the
 * description lines into a tooltip. In render, the level number is green when the screen's skill
 * has an effective level at or above it and red otherwise.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.item.ItemStack
import net.minecraft.util.text.ITextComponent

class TitledItemGuide(
    override val level: Int,
    private val stack: ItemStack,
    private val title: ITextComponent,
    override val notification: ITextComponent?,
    vararg description: ITextComponent
) : Guide {

    /**
     * Each description component becomes one tooltip line, in constructor order.
     */
    override val tooltip = Tooltip(description.map { TooltipTextComponent(it) })

    override fun render(screen: ScreenSkillGuide, x: Int, y: Int) {
        GlStateManager.enableTexture()
        GlStateManager.color4f(1f, 1f, 1f, 1f)

        // The item is drawn one pixel in from the row's corner.
        val xRender = x + 1
        val yRender = y + 1

        val fontRenderer = Minecraft.func_71410_x().field_71466_p
        val itemRenderer = Minecraft.func_71410_x().func_175599_af()
        RenderHelper.func_74520_c()
        // Uses the item's own font when it supplies one, else the default font.
        val font = stack.func_77973_b().getFontRenderer(stack) ?: fontRenderer
        itemRenderer.func_180450_b(stack, xRender, yRender)
        // The value from func_190916_E is drawn as text over the item only when it exceeds 1.
        if (stack.func_190916_E() > 1)
            itemRenderer.func_180453_a(font, stack, xRender, yRender, stack.func_190916_E().toString())

        // Negative levels are clamped to 0, so both the drawn number and the comparison use at
        // least 0; -3 shows as 0.
        val level = level.coerceAtLeast(0)

        val playerHasLevel = screen.skill.effectiveLevel >= level
        // Render level
        val levelString = level.toString()
        // Subtracting the width right-aligns the number to end at x + 38, so a 12-pixel-wide "10"
        // starts at x + 26.
        val levelWidth = fontRenderer.func_78256_a(levelString)
        fontRenderer.func_211126_b(
            levelString,
            (x + 38 - levelWidth).toFloat(),
            y + 5.toFloat(),
            if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED
        )

        // The title starts at x + 42, right of the level column, and is fitted into 120 pixels at
        // scale 1.
        RenderUtils.drawScaledFitText(
            this.title.func_150254_d(),
            1f,
            120,
            x + 42,
            y + 5,
            Colors.COLOR_WHITE
        )
    }
}
