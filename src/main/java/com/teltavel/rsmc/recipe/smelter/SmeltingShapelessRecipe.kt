/*
 * Implements a shapeless smelting recipe: matches pairs the non-empty stacks in the first slots
 * with the ingredients in any order, then the stored outputs, cook time and success rate are
 * returned, and consumeInputs removes each ingredient. Player access checks and post-completion
 * effects go to SkillRequirements.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.GenericInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import net.minecraftforge.items.wrapper.InvWrapper

class SmeltingShapelessRecipe(
    private val requirements: SkillRequirements,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val cookTime: Int = SmeltingRecipeManager.calculateCookTime(input),
    private val successRate: Double = 1.0
) : ISmeltingRecipe {

    /**
     * Lays the ingredients out in a near-square grid, e.g. 3 inputs give width ceil(sqrt 3) = 2
     * and height ceil(3 / 2) = 2.
     */
    override val width: Int = Math.ceil(Math.sqrt(input.size.toDouble())).toInt()
    override val height: Int = Math.ceil(input.size.toDouble() / width).toInt()

    private fun getItems(items: IInventory): List<ItemStack> {
        val list = ArrayList<ItemStack>()
        // Only the first three slots are checked
        (0 until 3).forEach {
            val item = items.func_70301_a(it)
            if (!item.func_190926_b()) {
                list.add(item)
            }
        }
        return list
    }

    override fun canPlayerAccess(player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: IInventory): Boolean {
        val items = getItems(inventory).toMutableList()
        // The slot stack count must equal the ingredient count, so an extra or missing stack fails
        // at once.
        if (items.size != input.size) {
            return false
        }
        input.forEach { ingredient ->
            val item = items.firstOrNull {
                it.func_77973_b() == ingredient.func_77973_b() && it.func_190916_E() >= ingredient.func_190916_E()
            }
            if (item != null) {
                // Removing the matched stack stops one slot from satisfying two ingredients.
                items.remove(item)
            } else {
                return false
            }
        }
        return items.isEmpty()
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack> {
        return Array(output.size) { output[it].func_77946_l() }
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) {
        requirements.applyAll(player)
    }

    override fun consumeInputs(inv: IInventory) {
        // Each ingredient gets its own consumeItem call on a new wrapper over the same inventory.
        input.forEach { GenericInventoryManager(InvWrapper(inv)).consumeItem(it) }
    }

    override fun getCookTime(inv: IInventory, player: PlayerEntity): Int {
        return cookTime
    }

    override fun getSuccessRate(inv: IInventory, player: PlayerEntity): Double {
        return successRate
    }

}
