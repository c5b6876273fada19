package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.inventory.IInventory

/**
 * An anvil recipe that also reports the hits a crafting inventory needs.
 */
interface IAnvilRecipe : RSMCRecipe {
    fun getRequiredHits(inv: IInventory): Int
}
