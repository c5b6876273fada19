/*
 * Holds a fixed 54-slot stock view of the shop found by shopKey in EntityShops. When constructed,
 * each stocked slot is filled with its item at the default stock. normalizeStock is meant to be
 * called repeatedly: each call moves every occupied slot's count one step toward its default and
 * refills empty stocked slots. The shop is looked up again on every access, so when no entry
 * exists nothing is stocked, no stack is accepted, and normalizeStock counts every occupied slot
 * down toward 0.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import kotlin.math.sign

class InventoryShop(private val shopKey: List<Any?>) : IInventory {
    private val inventoryItems = Array(54) { ItemStack.field_190927_a }

    /**
     * This is a getter, so each read calls EntityShops.getItem again and may return null.
     */
    val shop: Shop? get() = EntityShops.getItem(shopKey)

    init {
        // inventoryItems is declared above this block, so the array already exists when initStock
        // writes into it.
        initStock()
    }

    private fun initStock() {
        shop?.run {
            stockedItems.forEach { (i, v) ->
                val stack = v.stack.wrapped.toVirtualStack()
                // The count is set on the virtual copy before storing it, so each stocked slot
                // starts at defaultStock.
                stack.count = v.defaultStock
                func_70299_a(i, stack.stack)
            }
        }
    }

    private fun getDefaultStock(stack: ItemStack): Int {
        shop?.run {
            stockedItems.forEach { (_, v) ->
                if (stack.func_77973_b() == v.stack.func_77973_b()) {
                    // This returns the defaultStock of the first stocked entry whose func_77973_b
                    // matches, or 0 when none matches or there is no shop.
                    return v.defaultStock
                }
            }
        }
        return 0
    }

    // Moves each stocked slot one step towards its default stock
    fun normalizeStock() {
        val stockedItems = shop?.stockedItems ?: emptyMap()
        for (i in 0 until func_70302_i_()) {
            val stock = func_70301_a(i)
            val shopStock = stockedItems[i]
            if (stock.func_190926_b()) {
                if (shopStock != null) {
                    // An empty stocked slot is refilled from shopStock.stack, without setting the
                    // count to defaultStock the way initStock does.
                    func_70299_a(i, shopStock.stack.wrapped.toVirtualStack().stack)
                }
            } else {
                val wrapped = stock.wrapped
                val diff = (shopStock?.defaultStock ?: 0) - wrapped.count
                // diff.sign is -1, 0 or 1, so a count of 13 against a default of 10 becomes 12 on
                // this call.
                wrapped.count += diff.sign
            }
        }
    }

    override fun func_70302_i_(): Int = inventoryItems.size

    override fun func_70301_a(slot: Int): ItemStack {
        // Out-of-range slots return field_190927_a instead of throwing.
        return inventoryItems.getOrElse(slot) { ItemStack.field_190927_a }
    }

    override fun func_70298_a(slot: Int, count: Int): ItemStack {
        val copy = func_70301_a(slot).withoutCountTag

        val item = func_70301_a(slot).wrapped
        val realCount = item.count.coerceAtMost(copy.func_77976_d()).coerceAtMost(count)
        copy.func_190920_e(realCount)
        item.count -= realCount
        return copy
    }

    override fun func_70299_a(slot: Int, stack: ItemStack) {
        // Writes outside 0..53 are dropped silently.
        if (slot < 0 || slot >= func_70302_i_()) return
        inventoryItems[slot] = stack.wrapped.toVirtualStack().stack
    }

    override fun func_70297_j_(): Int = 64

    override fun func_94041_b(slot: Int, stack: ItemStack): Boolean {
        val stockedItems = shop?.stockedItems ?: emptyMap()
        // This is false when the shop is null or the slot has no stocked entry.
        return stockedItems[slot]?.let { it.stack.func_77973_b() == stack.func_77973_b() } ?: false
    }

    override fun func_70296_d() {
    }

    override fun func_174888_l() {
        inventoryItems.fill(ItemStack.field_190927_a)
    }

    override fun func_191420_l(): Boolean {
        for (item in inventoryItems) {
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
}
