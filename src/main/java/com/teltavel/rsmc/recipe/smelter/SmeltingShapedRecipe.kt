/*
 * A shaped smelter recipe that tests the smelter's three input slots against a grid of input
 * stacks, tried at each offset, straight and mirrored. It also hands out output, cook time and
 * success rate, and passes skill checks and post-craft effects to the requirements object.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.GenericInventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import net.minecraftforge.items.wrapper.InvWrapper

class SmeltingShapedRecipe(
        private val requirements: SkillRequirements,
        override val width: Int,
        override val height: Int,
        override val input: Array<ItemStack>,
        override val output: Array<ItemStack>,
        private val cookTime: Int = SmeltingRecipeManager.calculateCookTime(input),
        private val successRate: Double = 1.0
) : ISmeltingRecipe {
    override fun canPlayerAccess(player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: IInventory): Boolean {
        // With a width or height above 3, these go negative, both loops are empty and matches
        // returns false.
        val i = 3 - this.width
        val j = 3 - this.height

        for (k in 0..i) {
            for (l in 0..j) {
                if (this.checkMatch(inventory, k, l, true))
                    return true

                if (this.checkMatch(inventory, k, l, false))
                    return true
            }
        }

        return false
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack> {
        // A new array is built on each call, so callers never get the stored output array itself.
        return Array(output.size) { output[it].func_77946_l() }
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) {
        requirements.applyAll(player)
    }

    override fun consumeInputs(inv: IInventory) {
        for (stack in input) {
            // A new manager is made for each input stack, and stacks are consumed in input order.
            GenericInventoryManager(InvWrapper(inv)).consumeItem(stack)
        }
    }

    /**
     * Inventory and player are ignored, so every craft of this recipe takes the same time.
     */
    override fun getCookTime(inv: IInventory, player: PlayerEntity): Int {
        return cookTime
    }

    override fun getSuccessRate(inv: IInventory, player: PlayerEntity): Double {
        return successRate
    }

    private fun getStackInRowAndColumn(inventory: IInventory, row: Int, column: Int): ItemStack {
        // The smelter has one row of three input slots; slot 3 is its preview
        return if (row in 0..2 && column == 0) inventory.func_70301_a(row) else ItemStack.field_190927_a
    }

    /**
     * Only item identity is compared, not count.
     */
    private fun checkMatch(inventory: IInventory, x: Int, y: Int, mirror: Boolean): Boolean {
        for (i in 0..2) {
            val row = i - x

            for (j in 0..2) {
                val column = j - y

                // Example: with width 3, height 1 and y 0, cell (i, 0) uses input[i] and every
                // other cell is empty, so slots 0 to 2 must hold the inputs in order, or reversed
                // when mirrored.
                val stack = if (row in 0 until this.width && column in 0 until this.height) {
                    if (mirror) {
                        val index = (this.width - row - 1) + column * this.width
                        input[index]
                    } else {
                        val index = row + column * width
                        input[index]
                    }
                } else {
                    ItemStack.field_190927_a
                }

                // Only column 0 reads a slot, so a recipe stack in any other column fails the
                // match.
                val stackInSlot = getStackInRowAndColumn(inventory, i, j)

                // When both sides are empty the cell passes; when only one is empty, or the items
                // differ, the whole offset fails.
                if (!stackInSlot.func_190926_b() || !stack.func_190926_b()) {
                    if (stackInSlot.func_190926_b() || stack.func_190926_b() || stack.func_77973_b() !== stackInSlot.func_77973_b()) {
                        return false
                    }
                }
            }
        }

        return true
    }
}
