/*
 * Builds the player's view of a smithing anvil tile entity: a 3x3 input grid, one output slot and
 * the player's inventory, all backed by an inventory the anvil keeps per player profile id. A
 * change in any grid slot calls back into the anvil to recompute the recipe for the opening
 * player. Shift-clicks move stacks between the anvil's slots and the player's slots.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack

class ContainerSmithingAnvil(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntityAnvil)
    : Container(ContainerRegistry.anvil, windowId) {


    /**
     * Progress is looked up by the viewing player's profile id, so each player sees their own
     * progress.
     */
    val progressFloat get() = handler.getProgressFloat(invPlayer.field_70458_d.func_146103_bH().id)

    override fun func_75145_c(player: PlayerEntity): Boolean {

        val state = player.field_70170_p.func_180495_p(handler.func_174877_v())
        // The container stays open only while the block at the anvil's position is still a
        // smithing anvil and the player is within a squared distance of 64.0 from that block's
        // centre.
        return state.func_177230_c() == ItemLibrary.block_smithing_anvil && player.func_70092_e(handler.func_174877_v().func_177958_n() + 0.5, handler.func_174877_v().func_177956_o() + 0.5, handler.func_174877_v().func_177952_p() + 0.5) <= 64.0
    }

    override fun func_82846_b(playerEntity: PlayerEntity, index: Int): ItemStack {
        val slot = func_75139_a(index)

        if(slot != null){
            var slotStack = slot.func_75211_c()

            if(slotStack.func_190926_b()) {
                return ItemStack.field_190927_a
            } else {
                val clickedStack = slotStack.func_77946_l()

                // Indices 0 to 9 are the grid and output slots, and stacks from any of them go to
                // the player slots, which start at index 10.
                if (index < 10) {
                    if (!this.func_75135_a(slotStack, 10, field_75151_b.size, false)) {
                        return ItemStack.field_190927_a
                    }
                } else {
                    // Player stacks merge only into grid slots 0 to 8, because the end bound is
                    // exclusive, so output slot 9 is never filled this way.
                    if (!this.func_75135_a(slotStack, 0, 9, false)) {
                        return ItemStack.field_190927_a
                    }
                }

                if(slotStack.func_190926_b()) {
                    slot.func_75215_d(ItemStack.field_190927_a)
                } else {
                    slot.func_75218_e()
                }
                // The stack taken before merging is returned.
                return clickedStack;
            }
        } else return ItemStack.field_190927_a
    }

    init {
        val inventory = handler.getInventory(invPlayer.field_70458_d.func_146103_bH().id)

        val changeHandler = {
            handler.updateRecipe(invPlayer.field_70458_d)
        }

        for (row in 0..2) {
            for (col in 0..2) {
                // Slots are numbered row by row, so row 1, column 2 is index 5 at x 70, y 35.
                func_75146_a(SlotLambda(inventory, col + row * 3, 34 + col * 18, 17 + row * 18, changeHandler))
            }
        }

        //Recipe output
        func_75146_a(SlotVisual(inventory, 9, 126, 35))

        //Player inventory
        addPlayerSlots(invPlayer, 8, 84, ::func_75146_a)
    }
}
