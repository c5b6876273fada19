package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory

/**
 * An artisan recipe that also gives a craft time, worked out from the inventory and the player.
 */
interface ArtisanRecipe : RSMCRecipe {
    fun getCraftTime(inv: IInventory, player: PlayerEntity): Int
}
