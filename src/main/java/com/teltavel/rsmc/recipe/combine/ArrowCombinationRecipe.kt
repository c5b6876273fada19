/*
 * Combines an active and a passive item stack into arrows, gated by skill requirements and by
 * having at least one feather of any listed colour in the inventory. matches checks both stacks
 * against inputs and feather presence. onRecipeCompleted then sets the batch size from both stacks
 * and the capped feather count, adds the scaled outputs, and removes that many from each stack and
 * from the feathers.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import kotlin.math.min

class ArrowCombinationRecipe(
    private val requirements: SkillRequirements,
    active: ItemStack,
    passive: ItemStack,
    override val outputs: Array<ItemStack>,
    private val craftAmount: Int,
) : CombinationRecipe {
    override val craftTime: Long = 10
    override val inputs: Pair<ItemStack, ItemStack> = Pair(active, passive)
    /**
     * The order matters: useFeathers draws from these kinds in sequence, so the first entry is
     * spent before any coloured feather.
     */
    private val feathers = arrayOf(
        Items.field_151008_G.stack,
        ItemLibrary.item_feather_red.stack,
        ItemLibrary.item_feather_yellow.stack,
        ItemLibrary.item_feather_orange.stack,
        ItemLibrary.item_feather_blue.stack,
        ItemLibrary.item_feather_green.stack,
        ItemLibrary.item_feather_cyan.stack,
    )

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {
        // Argument order matters: active must match inputs.first and passive must match
        // inputs.second. One feather of any kind is enough to match.
        return sameStacks(active, inputs.first) && sameStacks(passive, inputs.second)
                && feathers.any { inventory.hasItem(it) }
    }

    private fun sameStacks(stack1: ItemStack, stack2: ItemStack): Boolean {
        // Both ItemStack checks must hold; if either fails, the pair is rejected.
        return ItemStack.func_179545_c(stack1, stack2)
                && ItemStack.func_77970_a(stack1, stack2)
    }

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: PlayerEntity) {
        // This takes the smallest of the three limits. For example, stacks giving 5 and 3 with 15
        // feathers yield 3. With no feathers, amountToMake is 0 and every later step scales by
        // that.
        val amountToMake = min(min(active.func_190916_E(), passive.func_190916_E()), getFeatherCount(inventory))
        outputs.forEach {
            val stack = it.func_77946_l()
            // For example, an output giving 15 with amountToMake 3 becomes 45.
            stack.func_190920_e(stack.func_190916_E() * amountToMake)
            inventory.addItem(stack)
        }
        active.func_190920_e(active.func_190916_E() - amountToMake)
        passive.func_190920_e(passive.func_190916_E() - amountToMake)
        useFeathers(inventory, amountToMake)

        // applyAll runs only when field_72995_K is false, and it receives amountToMake, so its
        // effect scales with the number crafted.
        if (!player.field_70170_p.field_72995_K) {
            requirements.applyAll(player, amountToMake)
        }
    }

    private fun useFeathers(inv: InventoryManager, amount: Int) {
        var remaining = amount
        for (feather in feathers) {
            // The value consumeItem returns becomes what is still owed. The loop moves on to the
            // next kind until that reaches 0 or the kinds run out.
            remaining = inv.consumeItem(feather, remaining)
            if (remaining == 0) {
                return
            }
        }
    }

    // Total feathers of any kind in the inventory, capped at craftAmount.
    private fun getFeatherCount(inv: InventoryManager): Int {
        var total = 0
        for (feather in feathers) {
            total += inv.getCount(feather)
            // The loop stops early once the cap is reached. For example, with craftAmount 15, 10
            // plain feathers and 8 red, it returns 15 at the second kind. Otherwise it returns the
            // summed total, which may be 0.
            if (total >= craftAmount) {
                return craftAmount
            }
        }
        return total
    }

}
