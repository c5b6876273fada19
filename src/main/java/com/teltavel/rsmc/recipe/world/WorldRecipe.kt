/*
 * A recipe fired by using a stack on a block; a false result from apply lets WorldRecipes try the
 * next recipe.
 */
package com.teltavel.rsmc.recipe.world

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

interface WorldRecipe {
    fun apply(world: World, pos: BlockPos, stack: ItemStack, player: PlayerEntity): Boolean
}
