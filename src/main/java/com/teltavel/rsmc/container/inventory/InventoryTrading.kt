/*
 * Holds one player's side of a trade: 24 free item slots plus a coin amount and an accepted flag.
 * tradeValue prices the offer from the items and coins each time it is read. Unlike the bank and
 * shop inventories, stacks are stored as passed, and removal splits the stored stack directly.
 * Iterating yields all 24 slots, including empty ones.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.item.value
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

class InventoryTrading(
    val player: PlayerEntity
) : IInventory, Iterable<ItemStack> {
    private val items = Array(24) { ItemStack.field_190927_a }

    var coins: Int = 0

    var accepted: Boolean = false

    /**
     * Example: three items of value 5 plus 10 coins give 3 * 5 + 10 = 25.
     */
    val tradeValue get() = items.sumOf { it.value * it.func_190916_E() } + coins

    override fun func_70302_i_(): Int = items.size

    override fun func_70301_a(slot: Int): ItemStack {
        return items.getOrElse(slot) { ItemStack.field_190927_a }
    }

    override fun func_70298_a(slot: Int, count: Int): ItemStack {
        var stack = func_70301_a(slot)

        // When the request covers the whole func_190916_E, the stored stack itself is returned and
        // the slot is set to field_190927_a.
        if (func_70301_a(slot).func_190916_E() <= count) {
            func_70299_a(slot, ItemStack.field_190927_a)
            return stack
        }

        stack = stack.func_77979_a(count)

        // The slot is read again after func_77979_a, so this check sees any change that call made
        // to the stored stack.
        if (func_70301_a(slot).func_190916_E() == 0) {
            func_70299_a(slot, ItemStack.field_190927_a)
        }

        return stack
    }

    override fun func_70299_a(slot: Int, stack: ItemStack) {
        if (slot < 0 || slot >= func_70302_i_()) return
        // The stack object itself is stored, so later changes to it show in this slot.
        items[slot] = stack
    }

    override fun func_70297_j_(): Int = 64

    override fun func_94041_b(slot: Int, stack: ItemStack): Boolean {
        return true
    }

    override fun func_70296_d() {
    }

    override fun func_174888_l() {
        items.fill(ItemStack.field_190927_a)
    }

    override fun func_191420_l(): Boolean {
        for (item in items) {
            if (!item.func_190926_b()) return  false
        }
        return true
    }

    override fun func_70300_a(player: PlayerEntity): Boolean = true

    override fun func_70304_b(slot: Int): ItemStack {
        val ret = func_70301_a(slot)
        func_70299_a(slot, ItemStack.field_190927_a)
        return ret
    }

    override fun iterator(): Iterator<ItemStack> = items.iterator()
}
