/*
 * Holds one player's artisan-table state. The ten slots and the progress go to and from NBT, with
 * progress under "progress". updateRecipe matches the grid to a recipe and shows its first result
 * in slot 9. getProgressPercent measures progress against the recipe's craft time, and
 * consumeItems uses up one of each grid item.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipe
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipeManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

/**
 * One player's grid (slots 0-8) and preview (slot 9) at the artisan table
 */
internal class TableData : InstancePlayerData {
    override val inventory: IInventory = Inventory(10)
    override var progress: Int = 0
    /**
     * This field is not saved, so after read it stays null until updateRecipe runs; the first
     * match then keeps the progress that was read back.
     */
    var currentRecipe: ArtisanRecipe? = null

    override fun write(nbt: CompoundNBT) {
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    override fun read(nbt: CompoundNBT) {
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    fun consumeItems() {
        // Every grid slot, 0 to 8, is visited; the preview in slot 9 is never consumed.
        for (i in 0 until 9) {
            val stack = inventory.getStackInSlot(i)
            val item = stack.item
            // A SpecialContainerItem decides through useContainerItem what happens to its stack,
            // instead of losing one from the count.
            if (item is SpecialContainerItem) {
                item.useContainerItem(stack)
            } else {
                stack.count--
            }

            // The stack was changed in place, so a slot left empty is cleared through the
            // inventory's own setter.
            if (stack.isEmpty)
                inventory.setInventorySlotContents(i, ItemStack.EMPTY)
        }
    }

    fun resetProgress() {
        progress = 0
    }

    fun getProgressPercent(player: PlayerEntity): Double {
        return currentRecipe?.let {
            // For example, progress 30 with a craft time of 120 gives 0.25; with no recipe the
            // result is 0.0.
            progress.toDouble() / it.getCraftTime(inventory, player)
        } ?: 0.0
    }

    fun updateRecipe(player: PlayerEntity) {
        val newRecipe = ArtisanRecipeManager.findMatchingRecipe(player, inventory)
        // This compares by identity, so finding the same recipe object keeps both the progress and
        // the preview.
        if (currentRecipe === newRecipe)
            return

        if (currentRecipe != null) // else the progress was read back with the inputs, and is the found recipe's
            resetProgress()
        currentRecipe = newRecipe
        inventory.setInventorySlotContents(9, newRecipe?.getCraftingResult(inventory)?.first() ?: ItemStack.EMPTY)
    }
}
