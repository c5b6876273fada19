/*
 * Container for an item-backed inventory opened from the main hand: the item's IItemHandler slots
 * come first, laid out nine per row, then the player's slots below them. The client constructor
 * rebuilds the same layout from the stack now in the main hand. While the screen is open, clicks
 * on the slot holding the item are refused, as are swaps onto the selected hotbar slot. stillValid
 * is left to the item, and shift-click moves stacks between the item's slots and the player's.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.item.ItemInventoryProvider
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack
import net.minecraft.network.PacketBuffer
import net.minecraft.util.Hand
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.SlotItemHandler

// The inventory of an item held in the main hand (a pouch): its slots in rows of 9, then the player's.
class ContainerItemInventory(
    windowId: Int,
    private val playerInventory: PlayerInventory,
    private val stack: ItemStack,
    private val handler: IItemHandler,
    private val item: ItemInventoryProvider
) : Container(ContainerRegistry.pouch, windowId) {

    // The client opens it for the pouch in the main hand (the only hand it opens from)
    constructor(windowId: Int, inv: PlayerInventory, data: PacketBuffer) : this(windowId, inv, inv.field_70458_d.func_184586_b(Hand.MAIN_HAND))

    /**
     * The held item must be an ItemInventoryProvider, or the cast fails.
     */
    private constructor(windowId: Int, inv: PlayerInventory, held: ItemStack) : this(
        windowId, inv, held,
        held.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null),
        held.func_77973_b() as ItemInventoryProvider
    )

    /**
     * Rounds up: 9 slots make 1 row, 10 make 2 and 0 make 0.
     */
    val rows = (item.numberOfSlots + 8) / 9

    // The hotbar slot holding the item itself, which must not move while open
    private val lockedSlot = item.numberOfSlots + 27 + playerInventory.field_70461_c

    init {
        for (i in 0 until item.numberOfSlots)
            func_75146_a(object : SlotItemHandler(handler, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                // A stack goes in only if both the item's own rule and the handler's rule accept
                // it.
                override fun func_75214_a(stack: ItemStack) = item.isItemValid(i, stack) && super.func_75214_a(stack)
            })
        // The player's slots start below the item rows: 1 row places them at y 49.
        addPlayerSlots(playerInventory, 8, 31 + rows * 18, ::func_75146_a)
    }

    override fun func_75145_c(player: PlayerEntity) =
        item.isItemAccessible(player, stack, playerInventory.field_70461_c, handler)

    override fun func_184996_a(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: PlayerEntity): ItemStack {
        // With 9 item slots and hotbar slot 2 selected, lockedSlot is 9 + 27 + 2 = 38. A SWAP
        // whose button equals the selected hotbar index would also move the item, so it is refused
        // too.
        if (slotId == lockedSlot || (clickTypeIn == ClickType.SWAP && dragType == playerInventory.field_70461_c))
            return ItemStack.field_190927_a
        return super.func_184996_a(slotId, dragType, clickTypeIn, player)
    }

    override fun func_82846_b(player: PlayerEntity, index: Int): ItemStack {
        val slot = func_75139_a(index)
        if (!slot.func_75216_d()) return ItemStack.field_190927_a
        val slotStack = slot.func_75211_c()
        val copy = slotStack.func_77946_l()
        val size = item.numberOfSlots
        // An item slot's stack goes to the player's slots, filled from the end; a player slot's
        // stack goes to the item's slots, filled from the start.
        val merged = if (index < size) func_75135_a(slotStack, size, size + 36, true)
        else func_75135_a(slotStack, 0, size, false)
        // When nothing moved, empty is returned.
        if (!merged) return ItemStack.field_190927_a
        // An emptied source slot is set to EMPTY; otherwise it is only marked changed.
        if (slotStack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a) else slot.func_75218_e()
        return copy
    }
}
