/*
 * Defines a recipe contract with fixed input and output stacks, a per-player access check,
 * inventory matching, result building and a completion hook.
 */
package com.teltavel.rsmc.recipe

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

interface RSMCRecipe {
    val input: Array<ItemStack>

    val output: Array<ItemStack>

    fun canPlayerAccess(player: PlayerEntity): Boolean

    fun matches(inventory: IInventory): Boolean

    fun getCraftingResult(inventory: IInventory): Array<ItemStack>

    /**
     * Receives both the inventory and the player, so implementations can act on either once
     * crafting finishes.
     */
    fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity)

    val width: Int
    val height: Int
}
