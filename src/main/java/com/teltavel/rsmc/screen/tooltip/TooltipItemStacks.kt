/*
 * Lays item stacks out in 18-pixel cells, left to right and then down, drawing each item with its
 * count overlay.
 */
package com.teltavel.rsmc.screen.tooltip

import net.minecraft.client.Minecraft
import net.minecraft.item.ItemStack

/**
 * A grid of item stacks with their counts, filled row by row.
 */
class TooltipItemStacks(
    private val stacks: Array<ItemStack>,
    private val rows: Int = 1,
    private val columns: Int = stacks.size
) : TooltipComponent {

    /**
     * With the defaults there is one row with a cell per stack, so 5 stacks make a 90x18
     * component.
     */
    override val width = columns * 18

    override val height = rows * 18

    override fun render(x: Int, y: Int) {
        val mc = Minecraft.func_71410_x()
        val itemRenderer = mc.func_175599_af()
        stacks.forEachIndexed { i, stack ->
            val stackX = x + (i % columns) * 18 + 1
            // Index 4 in 3 columns is column 1, row 1, so it draws at (x+19, y+19).
            val stackY = y + (i / columns) * 18 + 1
            itemRenderer.func_180450_b(stack, stackX, stackY)
            // Uses the item's own font when it supplies one, and the default font otherwise.
            itemRenderer.func_180453_a(stack.func_77973_b().getFontRenderer(stack) ?: mc.field_71466_p, stack, stackX, stackY, null)
        }
    }
}
