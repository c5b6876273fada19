/*
 * Smelting recipe contract: cook time and success rate take both the input inventory and the
 * player, while consuming inputs takes only the inventory.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory

interface ISmeltingRecipe : RSMCRecipe {

    fun getCookTime(inv: IInventory, player: PlayerEntity) : Int
    fun getSuccessRate(inv: IInventory, player: PlayerEntity) : Double
    fun consumeInputs(inv: IInventory)

}
