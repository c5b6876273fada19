/*
 * Declares an inventory contract: how many slots it has, which stacks each slot accepts, and
 * whether a player may reach a slot.
 */
package com.teltavel.rsmc.item

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.items.IItemHandler

interface ItemInventoryProvider {
    val numberOfSlots: Int

    fun isItemValid(slot: Int, stack: ItemStack): Boolean
    /**
     * Receives the container stack and its handler, so access can depend on their current
     * contents.
     */
    fun isItemAccessible(player: PlayerEntity, container: ItemStack, slot: Int, inv: IItemHandler): Boolean
}
