/*
 * Declares what each fishing catch provides: a player access check, spot-and-tool matching, result
 * stacks, a completion hook and a per-player catch chance.
 */
package com.teltavel.rsmc.recipe.fishing

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

interface FishingRecipe {

    fun canPlayerAccess(player: PlayerEntity): Boolean
    fun matches(world: World, pos: BlockPos, tool: ItemStack): Boolean
    val result: Array<ItemStack>
    fun onRecipeCompleted(player: PlayerEntity)
    fun getCatchChance(player: PlayerEntity) : Double
}
