/*
 * Holds one player's smelter state. The four slots and the progress are written to and read from
 * NBT, with progress under "progress". updateRecipe matches the inputs to a recipe and shows its
 * first result in slot 3. getProgressPercent measures progress against that recipe's cook time,
 * and consumeItems lets the recipe use up the inputs.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.recipe.smelter.ISmeltingRecipe
import com.teltavel.rsmc.recipe.smelter.SmeltingRecipeManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

/**
 * One player's inputs (slots 0-2) and preview (slot 3) at the smelter
 */
internal class SmelterData : InstancePlayerData {
    override val inventory: IInventory = Inventory(4)
    override var progress: Int = 0
    /**
     * This field is not saved, so after read it is null until updateRecipe runs; the first match
     * then keeps the progress that was read back.
     */
    var currentRecipe: ISmeltingRecipe? = null

    override fun write(nbt: CompoundNBT) {
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    override fun read(nbt: CompoundNBT) {
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    fun consumeItems() {
        currentRecipe?.consumeInputs(inventory)
    }

    fun resetProgress() {
        progress = 0
    }

    fun getProgressPercent(player: PlayerEntity): Double {
        return currentRecipe?.let {
            // For example, progress 50 with a cook time of 200 gives 0.25; with no recipe the
            // result is 0.0.
            progress.toDouble() / it.getCookTime(inventory, player)
        } ?: 0.0
    }

    fun updateRecipe(player: PlayerEntity) {
        val newRecipe = SmeltingRecipeManager.findMatchingRecipe(player, inventory)
        // This compares by identity, so finding the same recipe object leaves both the progress
        // and the preview untouched.
        if (currentRecipe === newRecipe)
            return

        if (currentRecipe != null) // else the progress was read back with the inputs, and is the found recipe's
            resetProgress()
        currentRecipe = newRecipe
        inventory.setInventorySlotContents(3, newRecipe?.getCraftingResult(inventory)?.first() ?: ItemStack.EMPTY)
    }
}
