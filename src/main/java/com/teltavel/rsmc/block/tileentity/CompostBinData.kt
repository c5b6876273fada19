/*
 * Holds one player's compost bin state: a two-slot inventory and a progress counter, saved and
 * loaded together by write and read. updateRecipe puts the compost block into the preview slot
 * whenever slot 0 holds anything, and clears progress when the previewed item changes.
 * consumeItems takes a single item from slot 0.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import net.minecraft.block.Block
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

/**
 * One player's organic input (slot 0) and compost preview (slot 1) at a compost bin
 */
internal class CompostBinData : InstancePlayerData {
    override val inventory: IInventory = Inventory(2)
    override var progress: Int = 0

    override fun write(nbt: CompoundNBT) {
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    override fun read(nbt: CompoundNBT) {
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    fun consumeItems() {
        val stack = inventory.getStackInSlot(0)
        // Lowers the count of the stack held in the slot; an emptied stack is then replaced with
        // ItemStack.EMPTY.
        stack.count--
        if (stack.isEmpty)
            inventory.setInventorySlotContents(0, ItemStack.EMPTY)
    }

    fun resetProgress() {
        progress = 0
    }

    fun updateRecipe(compostBlock: Block) {
        val result = if (inventory.getStackInSlot(0).isEmpty) ItemStack.EMPTY else ItemStack(compostBlock)
        // Only the items are compared, so adding more input keeps the progress made so far.
        if (inventory.getStackInSlot(1).item !== result.item)
            resetProgress()
        inventory.setInventorySlotContents(1, result)
    }
}
