package com.teltavel.rsmc.container.slots

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

// A read-only view of a stack (recipe previews, the held item): nothing goes in or comes out.
class SlotVisual(inventory: IInventory, index: Int, x: Int, y: Int) : Slot(inventory, index, x, y) {
    override fun func_75214_a(stack: ItemStack) = false
    override fun func_82869_a(player: PlayerEntity) = false
}
