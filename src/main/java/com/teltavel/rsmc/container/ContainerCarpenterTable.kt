/*
 * Builds the carpenter table's container: 52 table slots from the handler's inventory for this
 * player, then the player's own slots, with shift-click moves between the two groups. Each table
 * slot change calls the handler's updateRecipe for the same player.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityCarpenterTable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack

class ContainerCarpenterTable(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntityCarpenterTable) : Container(
    ContainerRegistry.carpenter_table, windowId) {

    init {
        val inventory = handler.getInventory(invPlayer.field_70458_d)
        val changeHandler: () -> Unit = { handler.updateRecipe(invPlayer.field_70458_d) }

        // 7x7 grid of table slots
        for (y in 0 .. 6)
            for (x in 0 .. 6)
                // Index y * 7 + x runs from 0 to 48 with 18-pixel spacing; x = 2, y = 3 gives slot
                // 23 at (44, 72).
                func_75146_a(SlotLambda(inventory, y * 7 + x, 8 + 18 * x, 18 + 18 * y, changeHandler))

        func_75146_a(SlotLambda(inventory, 49, 146, 36, changeHandler))
        func_75146_a(SlotLambda(inventory, 50, 146, 72, changeHandler))
        func_75146_a(SlotLambda(inventory, 51, 146, 108, changeHandler))

        // Player slots start at index 52, the boundary the shift-click code uses.
        addPlayerSlots(invPlayer, 8, 158, ::func_75146_a)
    }

    /**
     * Stays open only while the block is still the carpenter table and the player's squared
     * distance to its centre is at most 64, which is 8 blocks.
     */
    override fun func_75145_c(player: PlayerEntity) =
        player.field_70170_p.func_180495_p(handler.func_174877_v()).func_177230_c() === ItemLibrary.block_carpenter_table
        && player.func_70092_e(handler.func_174877_v().func_177958_n() + 0.5, handler.func_174877_v().func_177956_o() + 0.5, handler.func_174877_v().func_177952_p() + 0.5) <= 64.0

    fun getProgressFloat(): Float = handler.getProgressFloat(invPlayer.field_70458_d)

    override fun func_82846_b(playerEntity: PlayerEntity, index: Int): ItemStack {
        val slot = func_75139_a(index) ?: return ItemStack.field_190927_a

        val slotStack = slot.func_75211_c()
        if (slotStack.func_190926_b()) return ItemStack.field_190927_a

        val clickedStack = slotStack.func_77946_l()

        if (index < 52) {
            // The end index is exclusive, so player stacks merge into slots 0 to 50 only.
            if (!func_75135_a(slotStack, 52, field_75151_b.size, false)) return ItemStack.field_190927_a
        } else if (!func_75135_a(slotStack, 0, 51, false)) return ItemStack.field_190927_a

        // An emptied slot gets the empty stack; the copy returned is the stack as it was before
        // the move.
        if (slotStack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a)
        else slot.func_75218_e()
        return clickedStack
    }
}
