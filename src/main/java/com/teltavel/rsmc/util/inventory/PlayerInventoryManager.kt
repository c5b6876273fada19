/*
 * Implements an inventory manager over a player's main inventory plus the offhand, which is
 * addressed as one extra slot index equal to the main wrapper's slot count. The private slot
 * helpers route that index to the offhand, and every public method walks the slots through them.
 * When searchAll is set, any slot holding an accessible ItemInventoryProvider item with an
 * item-handler capability is also searched as a nested inventory through GenericInventoryManager.
 * Adding and consuming go to nested inventories before loose stacks, while counting handles each
 * slot either as a match or as a nested inventory.
 */
package com.teltavel.rsmc.util.inventory

import com.teltavel.rsmc.item.ItemInventoryProvider
import com.teltavel.rsmc.item.orNull
import kotlin.math.min
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper

class PlayerInventoryManager(private val player: PlayerEntity, private val searchAll: Boolean = true): InventoryManager {

    /**
     * Covers only the main inventory, so the offhand needs the special cases below.
     */
    private val inv = PlayerMainInvWrapper(player.inventory)

    // The slot index equal to inv.slots stands for the offhand
    private val allSlots: IntRange get() = IntRange(0, inv.slots)
    /**
     * Leaves out the offhand index; only the empty-slot fill in addItemToInventory uses this
     * range.
     */
    private val slotsExcludeOffhand: IntRange get() = (0 until inv.slots)

    /**
     * Returns null unless the item is an ItemInventoryProvider, the provider allows access from
     * this slot, and the stack exposes an item-handler capability.
     */
    private fun getInventory(stack: ItemStack, slot: Int): InventoryManager? {
        val item = stack.item
        if(item is ItemInventoryProvider) {
            if(!item.isItemAccessible(player, stack, slot, inv)) return null
            val cap = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orNull() ?: return null
            return GenericInventoryManager(cap)
        }
        return null
    }

    private fun getStackInSlot(slot: Int): ItemStack {
        if(slot == inv.slots) {
            return player.heldItemOffhand
        } else {
            return inv.getStackInSlot(slot)
        }
    }

    private fun isItemValid(slot: Int, stack: ItemStack): Boolean {
        return if(slot == inv.slots)
            true
        else
            inv.isItemValid(slot, stack)
    }

    /**
     * For the offhand index nothing is inserted and EMPTY is returned.
     */
    private fun insertItem(slot: Int, stack: ItemStack): ItemStack {
        if(slot == inv.slots) {
            return ItemStack.EMPTY
        } else {
            return inv.insertItem(slot, stack, false)
        }
    }

    /**
     * Compares only item and tag, ignoring count, so stacks of any size match.
     */
    private fun areItemStacksEqual(stack1: ItemStack, stack2: ItemStack): Boolean {
        return stack1.item == stack2.item && stack1.tag == stack2.tag
    }

    /**
     * Subtracts matching counts from amt and returns as soon as it reaches zero; a slot that
     * matches directly is not also searched as a nested inventory.
     */
    override fun hasItem(stack: ItemStack, amt: Int): Boolean {
        var amt = amt
        for(slot in allSlots) {
            val slot_stack = getStackInSlot(slot)

            if (areItemStacksEqual(stack, slot_stack)) {
                amt -= slot_stack.count

                if (amt <= 0) return true
            } else if(searchAll) {
                val manager = getInventory(slot_stack, slot) ?: continue
                amt -= manager.getCount(stack)
                if (amt <= 0) return true
            }
        }

        return amt <= 0
    }

    /**
     * Returns true only when the whole stack was stored; any remainder is dropped at the player's
     * position.
     */
    override fun addItem(stack: ItemStack): Boolean {
        val originalViewSize = stack.count
        addItemToInventory(stack)

        val viewSize = stack.count
        val world = player.world
        // The pickup sound plays whenever at least one item was stored, even if some is then
        // dropped.
        if(viewSize != originalViewSize) {
            world.playSound(null, player.posX, player.posY + 0.5, player.posZ, SoundEvents.ENTITY_ITEM_PICKUP, SoundCategory.PLAYERS, 0.2f, ((world.rand.nextFloat() - world.rand.nextFloat()) * 0.7f + 1.0f) * 2.0f)
        }

        if(stack.isEmpty) return true

        // Only the server side spawns the drop; the 40 tick delay stops immediate re-pickup, and
        // zeroing x and z motion makes it fall straight down.
        if(!world.isRemote) {
            val itemEntity = ItemEntity(world, player.posX, player.posY + 0.5, player.posZ, stack)
            itemEntity.setPickupDelay(40)
            itemEntity.motion = itemEntity.motion.mul(0.0, 1.0, 0.0)
            world.addEntity(itemEntity)
        }

        return false
    }

    /**
     * Shrinks the passed stack in place as items are stored, so callers read the leftover from its
     * count.
     */
    private fun addItemToInventory(stack: ItemStack): Boolean {
        if (stack.isEmpty) return true

        if (searchAll) {
            for (slot in allSlots) {
                val slot_stack = getStackInSlot(slot)
                val manager = getInventory(slot_stack, slot) ?: continue

                if (manager.addItem(stack))
                    return true
            }
        }

        // Add to existing stack if possible
        for (slot in allSlots) {
            val slot_stack = getStackInSlot(slot)
            if (!areItemStacksEqual(slot_stack, stack)) continue
            if(!isItemValid(slot, stack)) continue

            // Example: slot at 60 of 64 and 10 incoming gives space 4, leaving 6 to place.
            val space = min(slot_stack.maxStackSize - slot_stack.count, stack.count)
            if(space == 0) continue

            // Changes the stack held in the slot directly rather than going through insertItem.
            slot_stack.count += space
            stack.count -= space

            if(stack.isEmpty) return true
        }

        // Add to first empty slot
        for (slot in slotsExcludeOffhand) {
            val slot_stack = getStackInSlot(slot)
            if(!slot_stack.isEmpty) continue
            if(!isItemValid(slot, stack)) continue

            val new_stack = stack.copy()
            val remaining = insertItem(slot, new_stack)

            // The slot was empty, so its new count is exactly how many were inserted; with 20
            // incoming and 16 accepted, 4 remain and the loop moves on.
            stack.count -= getStackInSlot(slot).count

            if(remaining.isEmpty) {
                return true
            }
        }

        return false
    }

    override fun getCount(stack: ItemStack): Int {
        var count = 0
        for (slot in allSlots) {
            val slot_stack = getStackInSlot(slot)
            if (areItemStacksEqual(slot_stack, stack)) {
                count += slot_stack.count
            } else if (searchAll) {
                val manager = getInventory(slot_stack, slot)
                if(manager != null)
                    count += manager.getCount(stack)
            }
        }

        return count
    }

    /**
     * Returns the amount still not consumed, or 0 once the request is met; nested inventories are
     * drained before loose stacks.
     */
    override fun consumeItem(stack: ItemStack, amt: Int): Int {
        var amt = amt

        if (searchAll) {
            for (slot in allSlots) {
                val slot_stack = getStackInSlot(slot)
                val manager = getInventory(slot_stack, slot)
                if(manager != null) {
                    amt = manager.consumeItem(stack, amt)
                    if (amt <= 0) return 0
                }
            }
        }

        for (slot in allSlots) {
            val slot_stack = getStackInSlot(slot)
            if (areItemStacksEqual(slot_stack, stack)) {
                val count = slot_stack.count
                // Example: amt 10 and a slot of 4 empties that slot and leaves amt 6.
                val to_consume = min(amt, count)
                slot_stack.count -= to_consume

                if(slot_stack.count == 0) {
                    insertItem(slot, ItemStack.EMPTY)
                }

                amt -= to_consume
                if (amt <= 0) return 0
            }
        }

        return amt
    }
}
