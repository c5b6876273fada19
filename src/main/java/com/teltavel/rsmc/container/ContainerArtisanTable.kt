/*
 * Builds the artisan table's screen: ten table slots drawn from an inventory the tile entity keeps
 * for this player, followed by the player's own slots. Edits to the nine grid slots call the
 * tile's updateRecipe for the same player. The screen's progress reading comes from that player's
 * table state.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityArtisanTable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.library.item.ItemLibrary

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack

class ContainerArtisanTable(
    windowId: Int,
    private val invPlayer: PlayerInventory,
    private val handler: TileEntityArtisanTable): Container(ContainerRegistry.crafting, windowId) {

    /**
     * The screen stays open only while the block at the table's position is still the artisan
     * table and the player is within 64.0 of the block's centre, measured by func_70092_e.
     */
    override fun func_75145_c(player: PlayerEntity): Boolean {
        val tile = player.field_70170_p.func_180495_p(handler.func_174877_v())
        return if (tile.func_177230_c() === ItemLibrary.block_artisan_table) {
            player.func_70092_e(
                handler.func_174877_v().func_177958_n() + 0.5,
                handler.func_174877_v().func_177956_o() + 0.5,
                handler.func_174877_v().func_177952_p() + 0.5) <= 64.0
        } else {
            false
        }
    }

    fun getProgressFloat(): Float {
        return handler.getProgressFloat(invPlayer.field_70458_d)
    }

    /**
     * Shift-click: a stack in a table slot (index 0-9) moves into the player slots (10 to the
     * end). A player stack moves only into the grid (0-8), never into slot 9. The copy returned
     * holds the stack as it was before the move. An empty stack means nothing moved.
     */
    override fun func_82846_b(playerEntity: PlayerEntity, index: Int): ItemStack {
        var itemstack = ItemStack.field_190927_a
        val slot = func_75139_a(index) ?: return ItemStack.field_190927_a
        val slotStack = slot.func_75211_c()
        if (!slotStack.func_190926_b()) {
            itemstack = slotStack.func_77946_l()

            //index < 10 -> block inventory
            if (index < 10) {
                if (!func_75135_a(slotStack, 10, this.field_75151_b.size, false))
                    return ItemStack.field_190927_a
            } else {
                if (!func_75135_a(slotStack, 0, 9, false))
                    return ItemStack.field_190927_a
            }
            // Clears the slot once it is fully drained; otherwise it marks the slot as changed.
            if (slotStack.func_190926_b())
                slot.func_75215_d(ItemStack.field_190927_a)
            else
                slot.func_75218_e()
        }
        return itemstack
    }

    init {
        val inventory = handler.getInventory(invPlayer.field_70458_d)
        val changeHandler = {
            handler.updateRecipe(invPlayer.field_70458_d)
        }
        // Grid index is row * 3 + col. For example, row 1, col 2 gives index 5 at x 70, y 35.
        for (row in 0..2) {
            for (col in 0..2) {
                func_75146_a(SlotLambda(inventory, row * 3 + col, 34 + col * 18, 17 + row * 18, changeHandler))
            }
        }
        // Slot 9 sits beside the grid and does not get the recipe callback.
        func_75146_a(SlotVisual(inventory, 9, 126, 35))
        // Player slots start at container index 10, which the shift-click ranges rely on.
        addPlayerSlots(invPlayer, 8, 84, this::func_75146_a)
    }
}
