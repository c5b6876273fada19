/*
 * Stores a bank of 54-slot pages behind one flat slot index, where a slot maps to page slot / 54
 * and position slot % 54. Pages are created only when first read or written, so pageList may hold
 * fewer pages than totalPages. The page count comes from the parent's skill levels and is
 * recomputed on each access, so the slot count can grow while the bank is in use. currentPageIndex
 * is only a viewing position: flipPages moves it, and the NBT methods save and restore it next to
 * write/read.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.skill.Skills
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

class InventoryBank(private val parent: RSMCData) : IInventory {

    private val pageList = mutableListOf<Array<ItemStack>>()

    var currentPageIndex: Int = 0
        get() {
            // If the stored index is no longer below totalPages, for example after readFromNBT
            // loads 6 when only 5 pages exist, the getter resets it to 0.
            if (field >= totalPages) field = 0
            return field
        }
        private set

    fun flipPages(pages: Int): Int {
        val total = totalPages
        // The double modulo wraps negative steps as well: at index 0 with 4 pages, flipping by -1
        // gives (-1 % 4 + 4) % 4 = 3.
        currentPageIndex = ((currentPageIndex + pages) % total + total) % total
        return currentPageIndex
    }

    // Four base pages plus one more per 50 total skill levels
    val totalPages: Int
        get() {
            val levels = parent.skills
            // Example: levels that sum to 120 give 4 + 120 / 50 = 6 pages.
            return 4 + (Skills.skills.sumOf { levels.getSkill(it).currentLevel } / 50)
        }

    override fun func_70302_i_(): Int = 54 * totalPages

    override fun func_70301_a(slot: Int): ItemStack {
        // Slots past the current size return field_190927_a without creating any page.
        if (slot >= func_70302_i_()) return ItemStack.field_190927_a

        val i = slot % 54
        val page = slot / 54

        val items = getPage(page)
        return items[i]
    }

    private fun getPage(page: Int): Array<ItemStack> {
        if (page < pageList.size) return pageList[page]
        // This adds every missing page up to the requested one, so list positions always equal
        // page numbers.
        val needed = page - pageList.size + 1
        repeat(needed) {
            pageList.add(Array(54) { ItemStack.field_190927_a })
        }

        return pageList[page]
    }

    override fun func_70298_a(slot: Int, count: Int): ItemStack {
        val copy = func_70301_a(slot).withoutCountTag

        val item = func_70301_a(slot).wrapped
        // realCount is the smallest of the stored count, copy.func_77976_d() and the requested
        // count: 100 stored, a cap of 64 and a request of 80 take 64 and leave 36.
        val realCount = item.count.coerceAtMost(copy.func_77976_d()).coerceAtMost(count)
        copy.func_190920_e(realCount)
        item.count -= realCount
        return copy
    }

    override fun func_70299_a(slot: Int, stack: ItemStack) {
        if (slot >= func_70302_i_()) return

        val i = slot % 54
        val page = slot / 54

        val items = getPage(page)
        // The slot keeps the result of toVirtualStack().stack, not the stack object that was
        // passed in.
        items[i] = stack.wrapped.toVirtualStack().stack
    }

    override fun func_70297_j_(): Int = 64

    override fun func_94041_b(slot: Int, stack: ItemStack): Boolean = true

    override fun func_70296_d() {
    }

    override fun func_174888_l() {
        // This clears only pages that already exist, and pageList keeps its size.
        pageList.forEach {
            it.fill(ItemStack.field_190927_a)
        }
    }

    /**
     * Pages that were never created are not checked, so they count as empty.
     */
    override fun func_191420_l(): Boolean {
        pageList.forEach { page ->
            page.forEach {
                if (!it.func_190926_b()) return false
            }
        }

        return true
    }

    override fun func_70300_a(player: PlayerEntity): Boolean {
        return true
    }

    override fun func_70304_b(slot: Int): ItemStack {
        val ret = func_70301_a(slot)
        func_70299_a(slot, ItemStack.field_190927_a)
        return ret
    }

    fun writeToNBT(nbt: CompoundNBT) {
        nbt.func_74768_a("CurrentPage", currentPageIndex)
        write(nbt)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        // The value is assigned unchecked, and the getter resets it if it is out of range.
        currentPageIndex = nbt.func_74762_e("CurrentPage")
        read(nbt)
    }
}
