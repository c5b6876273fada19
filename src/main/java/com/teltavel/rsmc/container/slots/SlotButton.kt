package com.teltavel.rsmc.container.slots

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

// A click area: the container's slotClick calls onClick; it never touches its inventory (its index is a dummy).
class SlotButton(inventory: IInventory, index: Int, x: Int, y: Int, val onClick: () -> Unit) : Slot(inventory, index, x, y) {
    override fun func_75211_c(): ItemStack = ItemStack.field_190927_a
    override fun func_75216_d() = false
    override fun func_75215_d(stack: ItemStack) {}
    override fun func_75218_e() {}
    override fun func_75214_a(stack: ItemStack) = false
    override fun func_82869_a(player: PlayerEntity) = false
    override fun func_75209_a(amount: Int): ItemStack = ItemStack.field_190927_a
}
