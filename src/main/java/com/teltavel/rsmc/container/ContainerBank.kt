/*
 * Bank screen container: 54 PageSlots show the current page of the player's InventoryBank, then
 * come the player's slots and two page-flip buttons. Bank stacks keep their count in a tag, read
 * through WrappedStack, so slotClick routes clicks itself. Buttons flip the page, clicks on bank
 * slots withdraw or deposit, and shift-clicks on the player's slots deposit. deposit merges onto
 * an equal stack anywhere in the bank before it uses a free slot. The vanilla shift-click transfer
 * is disabled by returning empty.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.inventory.withoutCountTag
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.data.rsmc
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack
import net.minecraft.network.PacketBuffer

// The player's bank: the 54 slots of the current page, page buttons, then the player's slots.
// Bank slots hold virtual stacks (the count is in the tag), so clicks on them are handled here.
class ContainerBank(windowId: Int, private val playerInventory: PlayerInventory) : Container(ContainerRegistry.bank, windowId) {

    constructor(windowId: Int, inv: PlayerInventory, data: PacketBuffer) : this(windowId, inv)

    /**
     * Fetched once, when the container is built, from the player's rsmc data.
     */
    val bankInventory: InventoryBank = playerInventory.field_70458_d.rsmc.bank

    init {
        for (i in 0 until PAGE_SIZE)
            // Slot i sits at column i % 9 and row i / 9, 18 px apart, so i = 10 is at x 26, y 36.
            func_75146_a(PageSlot(i, 8 + i % 9 * 18, 18 + i / 9 * 18))
        addPlayerSlots(playerInventory, 8, 158, ::func_75146_a)
        // Indices -1 and -2 are not bank indices; SlotButton never reads or writes its inventory.
        func_75146_a(SlotButton(bankInventory, -1, 8, 140) { bankInventory.flipPages(-1) })
        func_75146_a(SlotButton(bankInventory, -2, 152, 140) { bankInventory.flipPages(1) })
    }

    override fun func_75145_c(player: PlayerEntity) = true

    /**
     * Returns empty, so vanilla shift-click transfer does nothing; shift-clicks are handled in the
     * slot-click override instead.
     */
    override fun func_82846_b(player: PlayerEntity, index: Int): ItemStack = ItemStack.field_190927_a

    override fun func_184996_a(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: PlayerEntity): ItemStack {
        // Ids outside the slot list, such as clicks outside the window, go to vanilla.
        if (slotId < 0 || slotId >= field_75151_b.size) return super.func_184996_a(slotId, dragType, clickTypeIn, player)
        val slot = func_75139_a(slotId)
        when {
            slot is SlotButton -> slot.onClick()
            slot is PageSlot -> clickBankSlot(slot, dragType, clickTypeIn)
            // A shift-click on a player slot deposits that stack and puts back whatever did not
            // fit.
            clickTypeIn == ClickType.QUICK_MOVE -> slot.func_75215_d(deposit(slot.func_75211_c()))
            else -> return super.func_184996_a(slotId, dragType, clickTypeIn, player)
        }
        return ItemStack.field_190927_a
    }

    private fun clickBankSlot(slot: PageSlot, dragType: Int, clickTypeIn: ClickType) {
        val carried = playerInventory.func_70445_o()
        when {
            clickTypeIn == ClickType.QUICK_MOVE -> withdrawToInventory(slot)
            // Other click types on bank slots (drag, swap, throw and so on) do nothing.
            clickTypeIn != ClickType.PICKUP -> return
            // A carried stack is deposited, possibly onto a different bank slot than the one
            // clicked, and the rest stays on the cursor.
            !carried.func_190926_b() -> playerInventory.setItemStack(deposit(carried))
            // left click takes a stack, right click one item
            else -> playerInventory.setItemStack(bankInventory.func_70298_a(slot.bankIndex, if (dragType == 0) Int.MAX_VALUE else 1))
        }
    }

    private fun withdrawToInventory(slot: PageSlot) {
        val stored = slot.func_75211_c()
        if (stored.func_190926_b()) return
        val real = stored.withoutCountTag
        // Caps the real stack at the item's maximum stack size: a stored count of 200 with a
        // maximum of 64 gives 64.
        real.func_190920_e(stored.wrapped.count.coerceAtMost(real.func_77976_d()))
        val before = real.func_190916_E()
        // Merges into player slots 54 up to 90, filling from the end. Only the amount that moved
        // leaves the bank: 64 before and 24 left removes 40.
        func_75135_a(real, PAGE_SIZE, PAGE_SIZE + 36, true)
        bankInventory.func_70298_a(slot.bankIndex, before - real.func_190916_E())
    }

    // Puts a real stack into the bank: onto an equal stack anywhere, else into the first free slot of this page
    // (then of any page). Returns what did not fit.
    private fun deposit(stack: ItemStack): ItemStack {
        if (stack.func_190926_b()) return stack
        val size = bankInventory.func_70302_i_()
        // First bank index of the current page, so page 2 starts at 108.
        val page = bankInventory.currentPageIndex * PAGE_SIZE
        val equal = (0 until size).firstOrNull {
            val stored = bankInventory.func_70301_a(it)
            !stored.func_190926_b() && Container.areItemsAndTagsEqual(stored.withoutCountTag, stack)
        }
        if (equal != null) {
            val stored = bankInventory.func_70301_a(equal).wrapped
            // Caps the stored count at Int.MAX_VALUE: with 2,147,483,640 stored and 20 offered, 7
            // move and 13 are returned.
            val moved = stack.func_190916_E().coerceAtMost(Int.MAX_VALUE - stored.count)
            stored.count += moved
            val rest = stack.func_77946_l()
            rest.func_190920_e(stack.func_190916_E() - moved)
            return rest
        }
        // Searches the current page first, then the whole bank from index 0. If no slot is free,
        // the whole stack is returned.
        val free = ((page until page + PAGE_SIZE) + (0 until size)).firstOrNull { bankInventory.func_70301_a(it).func_190926_b() }
            ?: return stack
        bankInventory.func_70299_a(free, stack)
        return ItemStack.field_190927_a
    }

    // A slot of the current page: it reads and writes the bank at click time
    private inner class PageSlot(private val pageIndex: Int, x: Int, y: Int) : Slot(bankInventory, pageIndex, x, y) {
        /**
         * Computed on every access, so flipping pages retargets all 54 slots without rebuilding
         * them.
         */
        val bankIndex get() = bankInventory.currentPageIndex * PAGE_SIZE + pageIndex
        override fun func_75211_c(): ItemStack = bankInventory.func_70301_a(bankIndex)
        override fun func_75215_d(stack: ItemStack) = bankInventory.func_70299_a(bankIndex, stack)
        override fun func_75209_a(amount: Int): ItemStack = bankInventory.func_70298_a(bankIndex, amount)
    }

    companion object {
        private const val PAGE_SIZE = 54
    }
}
