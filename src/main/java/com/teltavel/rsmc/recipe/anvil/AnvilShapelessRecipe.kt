/*
 * Matches when the inventory's stacks, outside its last nine slots, pair one-to-one with the input
 * by func_77973_b, in any arrangement. Width and height come only from the input count. Access,
 * completion and hits follow the same pattern as the shaped anvil recipe.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import kotlin.math.ceil
import kotlin.math.sqrt

class AnvilShapelessRecipe(
    private val requirements: SkillRequirements,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val hits: Int = AnvilRecipeManager.calculateHits(input)
) : IAnvilRecipe {
    override val width: Int
    override val height: Int

    init {
        // For 5 inputs, w = ceil(√5) = 3 and h = ceil(5/3) = 2. For 0 inputs, w is 0, h becomes
        // NaN, and toInt turns that into 0.
        val w = ceil(sqrt(input.size.toDouble())).toInt()
        val h = ceil(input.size / w.toDouble()).toInt()
        width = w
        height = h
    }

    private fun IInventory.getItems() = buildList {
        // Scans slots 0 through size − 10, leaving out the last nine slots, and keeps only stacks
        // where func_190926_b is false.
        for (i in 0 until func_70302_i_() - 9) {
            val stack = func_70301_a(i)
            if (!stack.func_190926_b()) {
                this.add(stack)
            }
        }
    }

    override fun canPlayerAccess(player: PlayerEntity) = requirements.canAccess(player)

    override fun matches(inventory: IInventory): Boolean {
        val inv = inventory.getItems().toMutableList()
        // The counts must be equal first. Each ingredient then removes the first stack with the
        // same item, so a repeated ingredient needs that many matching stacks. Stack sizes are
        // ignored.
        if (inv.size != input.size) return false
        for (ingredient in input) {
            inv.remove(inv.firstOrNull { it.func_77973_b() == ingredient.func_77973_b() } ?: return false)
        }
        return inv.isEmpty()
    }

    override fun getCraftingResult(inventory: IInventory) = Array(output.size) { output[it].func_77946_l() }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) =
        requirements.applyAll(player)

    override fun getRequiredHits(inv: IInventory): Int {
        return hits
    }
}
