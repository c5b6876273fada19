package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraftforge.common.util.Constants

// The player's 27 main-inventory slots, then the 9 hotbar slots below them
fun addPlayerSlots(inv: PlayerInventory, x: Int, y: Int, addSlot: (Slot) -> Unit) {
    // Rows are 18 pixels apart. Row 2 sits at y + 36 and the hotbar at y + 58, which leaves a
    // 4-pixel gap.
    for (row in 0 until 3)
        for (column in 0 until 9)
            // Player slots 9-35 run left to right, row by row. Row 1, column 0 is slot 18.
            addSlot(Slot(inv, 9 + column + row * 9, x + column * 18, y + row * 18))
    for (column in 0 until 9)
        // Hotbar slots 0-8 come after the main inventory in the container's slot order.
        addSlot(Slot(inv, column, x + column * 18, y + 58))
}

// Saves the non-empty slots with Int slot numbers (a bank has more than 255 slots)
fun IInventory.write(nbt: CompoundNBT) {
    val list = ListNBT()
    for (slot in 0 until func_70302_i_()) {
        val stack = func_70301_a(slot)
        if (stack.func_190926_b()) continue
        val tag = CompoundNBT()
        tag.func_74768_a("Slot", slot)
        stack.write(tag)
        list.add(tag)
    }
    nbt.func_218657_a("Items", list)
}

fun IInventory.read(nbt: CompoundNBT) {
    func_174888_l()
    // Reads only compound entries of the "Items" list that write saves.
    val list = nbt.func_150295_c("Items", Constants.NBT.TAG_COMPOUND)
    for (i in 0 until list.size) {
        val tag = list.func_150305_b(i)
        // Each entry goes back to the Int slot number it was saved under.
        func_70299_a(tag.func_74762_e("Slot"), ItemStack.read(tag))
    }
}

// This same stack seen with its virtual count
val ItemStack.wrapped: WrappedStack get() = WrappedStack(this)

// A copy without the virtual "Count" tag, for comparing items and handing out real stacks
val ItemStack.withoutCountTag: ItemStack
    get() {
        val copy = func_77946_l()
        // A stack with no tag is returned as it is copied.
        val tag = copy.func_77978_p() ?: return copy
        // Only the count key is removed; every other tag is kept.
        tag.func_82580_o(WrappedStack.COUNT)
        if (tag.isEmpty) copy.func_77982_d(null)
        return copy
    }
