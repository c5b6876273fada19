/*
 * Defines a two-stack combination recipe: canPlayerAccess and matches test the offered active and
 * passive stacks, onRecipeCompleted applies the result, and craftTime is 20 unless an
 * implementation overrides it.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack

interface CombinationRecipe {
    val craftTime: Long
        get() = 20
    val inputs: Pair<ItemStack, ItemStack>
    val outputs: Array<ItemStack>

    fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: PlayerEntity): Boolean
    fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean
    fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: PlayerEntity)
}
