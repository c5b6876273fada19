/*
 * Builds an inventory Slot whose change hook, item check and take check are lambdas passed to the
 * constructor; by default changes do nothing and every stack and player is allowed.
 */
package com.teltavel.rsmc.container.slots

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

class SlotLambda(
    inventoryIn: IInventory,
    index: Int,
    xPosition: Int,
    yPosition: Int,
    private val slotChange: () -> Unit = {},
    private val isValid: (ItemStack) -> Boolean = { true },
    private val canTake: (PlayerEntity) -> Boolean = { true },
) : Slot(inventoryIn, index, xPosition, yPosition) {

    // Runs only slotChange and does not call the superclass version of this hook.
    override fun func_75218_e() {
        slotChange()
    }
    override fun func_75214_a(stack: ItemStack): Boolean {
        return isValid(stack)
    }
    override fun func_82869_a(playerIn: PlayerEntity): Boolean {
        return canTake(playerIn)
    }
}
