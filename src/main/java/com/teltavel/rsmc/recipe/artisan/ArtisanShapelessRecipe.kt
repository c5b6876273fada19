/*
 * Matches the stacks getItems collects from an inventory's first nine slots against the input list
 * in any arrangement, while one SkillRequirements decides access and is applied on completion;
 * craft time is fixed at construction.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import kotlin.math.ceil
import kotlin.math.sqrt

class ArtisanShapelessRecipe(private val requirements: SkillRequirements, override val input: Array<ItemStack>, override val output: Array<ItemStack>, private val craftTime: Int = 80) : ArtisanRecipe
{
    // Gives the smallest near-square box for the input count; with 5 inputs, width is ceil(sqrt 5)
    // = 3 and height is ceil(5 / 3) = 2.
    override val width = ceil(sqrt(input.size.toDouble())).toInt()
    override val height = ceil(input.size.toDouble() / width).toInt()

    private fun getItems(inventory: IInventory): List<ItemStack> {
        val list = mutableListOf<ItemStack>()
        for (i in 0..8) {
            val stack = inventory.func_70301_a(i)

            if (!stack.func_190926_b()) {
                list.add(stack)
            }
        }

        return list
    }

    override fun canPlayerAccess(player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: IInventory): Boolean
    {
        var list = getItems(inventory).toMutableList()
        if (list.size != input.size) return false

        for (stack in input) {
            // Items must be the same instance, plus func_77951_h or func_77970_a; removing each
            // match keeps duplicate inputs from sharing a stack, so inputs [A, A] against grid [A,
            // B] fail.
            val itemstack = list.firstOrNull { itemstack -> itemstack.func_77973_b() === stack.func_77973_b() && (itemstack.func_77951_h() || ItemStack.func_77970_a(itemstack, stack)) } ?: return false
            list.remove(itemstack)
        }

        return list.isEmpty()
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack> {
        return Array(output.size) { output[it].func_77946_l() }
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) {
        requirements.applyAll(player)
    }

    override fun getCraftTime(inv: IInventory, player: PlayerEntity): Int
    {
        return craftTime
    }
}
