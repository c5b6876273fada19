/*
 * Defines the screen container for a smelter block: it lays out four machine slots backed by the
 * tile entity's per-player inventory, followed by the player's inventory slots. Access lasts only
 * while the smelter block still stands within eight blocks, and shift-clicks move stacks between
 * the two slot groups.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack

//INI
class ContainerSmelter(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntitySmelter)
    : Container(ContainerRegistry.smelter, windowId) {

    //Methods
    override fun canInteractWith(player: PlayerEntity): Boolean {
        //Only allow access within 8 block range
        val world = player.world
        // Closes access once the smelter block at this position is gone or replaced.
        if (world.getBlockState(handler.pos).block != ItemLibrary.block_smelter)
            return false
        // Squared distance to the block centre is compared with 64, avoiding a square root.
        return player.getDistanceSq(
                handler.pos.x.toDouble() + 0.5,
                handler.pos.y.toDouble() + 0.5,
                handler.pos.z.toDouble() + 0.5) <= 8.0 * 8.0
    }

    fun getProgressFloat(): Float {
        return handler.getProgressFloat(invPlayer.player)
    }

    override fun transferStackInSlot(playerEntity: PlayerEntity, index: Int): ItemStack {

        val slot = getSlot(index)
        if (slot != null) {
            val slotStack = slot.stack
            if (slotStack.isEmpty) return ItemStack.EMPTY

            // The copy keeps the stack as it was before merging, since the merge shrinks slotStack
            // in place.
            val clickedStack = slotStack.copy()
            if (index < 4) {
                if (!mergeItemStack(slotStack, 4, inventorySlots.size, false)) {
                    return ItemStack.EMPTY
                }
            } else {
                // End index is exclusive, so shift-clicked items reach input slots 0–2 only, never
                // output slot 3.
                if (!mergeItemStack(slotStack, 0, 3, false)) {
                    return ItemStack.EMPTY
                }
            }

            // A fully moved stack is cleared; a partly moved one notifies the slot of its smaller
            // count.
            if (slotStack.isEmpty)  slot.putStack(ItemStack.EMPTY)
            else                    slot.onSlotChanged()
            return clickedStack
        }

        return ItemStack.EMPTY
    }

    //Init
    init {
        val inventory = handler.getInventory(invPlayer.player)
        // Shared by the three input slots, so any change there recomputes the player's recipe.
        val changeHandler = { handler.updateRecipe(invPlayer.player) }

        addSlot(SlotLambda(inventory,   0,  16,     17, changeHandler)      )
        addSlot(SlotLambda(inventory,   1,  52,     17, changeHandler)      )
        addSlot(SlotLambda(inventory,   2,  34,     53, changeHandler)      )
        addSlot(SlotVisual(inventory,   3,  126,    35)                     )

        // Player slots start at index 4, which the index-below-4 check in transferStackInSlot
        // depends on.
        addPlayerSlots(invPlayer, 8, 84, ::addSlot)
    }
}
