/*
 * Holds one anvil session's state: a ten-slot inventory whose slots 0 to 8 are inputs and slot 9
 * is the shown result, plus a hit counter and the matched recipe. updateRecipe matches the inputs
 * again and refreshes slot 9. write and read persist only the inventory and progress, so the
 * recipe has to be found again after loading.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.recipe.anvil.AnvilRecipeManager
import com.teltavel.rsmc.recipe.anvil.IAnvilRecipe
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

internal data class AnvilData(
    val inventory: IInventory = Inventory(10),
    var progress: Int = 0
) {
    var currentRecipe: IAnvilRecipe? = null

    fun write(nbt: CompoundNBT){
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    fun read(nbt: CompoundNBT){
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    /**
     * Takes one use from each input slot. Special container items handle their own use, other
     * stacks lose one from their count, and any stack left empty is replaced by ItemStack.EMPTY.
     */
    fun consumeItems(){
        for (i in 0 until 9) {
            val stack = inventory.getStackInSlot(i)
            val item = stack.item
            if(item is SpecialContainerItem) {
                item.useContainerItem(stack)
            } else {
                stack.count--
            }

            if(stack.isEmpty)
                inventory.setInventorySlotContents(i, ItemStack.EMPTY)
        }
    }

    fun resetProgress(){
        progress = 0
    }

    /**
     * Gives the fraction of hits done: 5 hits of a recipe needing 10 gives 0.5, and no recipe
     * gives 0.0.
     */
    fun getProgressPercent(): Double {
        return currentRecipe?.let {
            progress.toDouble() / it.getRequiredHits(inventory)
        } ?: 0.0
    }

    fun updateRecipe(player: PlayerEntity) {
        val oldRecipe = currentRecipe
        val newRecipe = AnvilRecipeManager.findMatchingRecipe(player, inventory)
        if(oldRecipe === newRecipe)
            return

        currentRecipe = newRecipe
        if(oldRecipe != null) // else the progress was read back with the inputs, and is the found recipe's
            resetProgress()
        val result = newRecipe?.getCraftingResult(inventory)?.first() ?: ItemStack.EMPTY
        inventory.setInventorySlotContents(9, result)
    }

}
