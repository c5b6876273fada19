/*
 * Matches a fixed width-by-height anvil pattern against a 3×3 grid read from the inventory, trying
 * every offset where the pattern fits, each both mirrored and unmirrored. Access checks and
 * completion effects are passed to the SkillRequirements. The hit count is fixed when the recipe
 * is built.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

/**
 * input is read row by row, with the cell at column c and row r at index c + r*width. hits
 * defaults to AnvilRecipeManager.calculateHits(input), evaluated once at construction.
 */
class AnvilShapedRecipe(
    private val requirements: SkillRequirements,
    override val width: Int,
    override val height: Int,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val hits: Int = AnvilRecipeManager.calculateHits(input)
) : IAnvilRecipe {
    override fun canPlayerAccess(player: PlayerEntity) = requirements.canAccess(player)

    override fun matches(inventory: IInventory): Boolean {
        // Offsets run from 0 to 3 minus the pattern size, so a width-2 pattern tries x = 0 and 1
        // and a width-3 pattern tries only 0. A size above 3 gives an empty range, so that recipe
        // never matches.
        for (i in 0..3 - width) {
            for (j in 0..3 - height) {
                // Any orientation at any offset is enough, so the order of the two checks does not
                // change the result.
                if (this.checkMatch(inventory, i, j, true)) {
                    return true
                }
                if (this.checkMatch(inventory, i, j, false)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds a new array of func_77946_l results, one for each output stack, rather than returning
     * the output array itself.
     */
    override fun getCraftingResult(inventory: IInventory) = Array(output.size) { output[it].func_77946_l() }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) =
        requirements.applyAll(player)

    override fun getRequiredHits(inv: IInventory): Int {
        return hits
    }

    /**
     * Only row is bounds-checked. The slot index is row + column*3, so row 1, column 2 reads slot
     * 7.
     */
    private fun getStackInRowAndColumn(inventory: IInventory, row: Int, column: Int): ItemStack {
        return if (0 <= row && row <= 2) {
            inventory.func_70301_a(row + column * 3)
        } else {
            ItemStack.field_190927_a
        }
    }

    /**
     * Grid cell (i, k) maps to pattern cell (i - x, k - y). Grid cells outside the pattern expect
     * field_190927_a, so stray items fail the match. A mirrored match reads column width - j - 1:
     * with width 2 and x = 1, grid i = 1 reads pattern column 1.
     */
    private fun checkMatch(inventory: IInventory, x: Int, y: Int, mirror: Boolean): Boolean {
        for (i in 0..2) {
            val j = i - x
            for (k in 0..2) {
                val l = k - y
                var stack = ItemStack.field_190927_a
                if (0 <= j && j < width) {
                    if (0 <= l && l < height) {
                        stack = if (mirror) {
                            input[width - j - 1 + l * width]
                        } else {
                            input[j + l * width]
                        }
                    }
                }
                val stackInSlot = getStackInRowAndColumn(inventory, i, k)
                // A cell passes if both sides satisfy func_190926_b, or if neither does and
                // func_77973_b is the same object. Stack counts are not compared.
                if (!stackInSlot.func_190926_b() || !stack.func_190926_b()) {
                    if (stackInSlot.func_190926_b() || stack.func_190926_b()) {
                        return false
                    }

                    if (stack.func_77973_b() !== stackInSlot.func_77973_b()) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
