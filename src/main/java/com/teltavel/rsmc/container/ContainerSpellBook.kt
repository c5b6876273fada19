/*
 * Builds the spell book screen. All registered spells are grouped into named books, and one page
 * of up to 45 spells is shown as a grid of button slots, with extra buttons that cycle through
 * books and pages. Clicking a spell binds it to the SpellCaster in the single caster slot, or to
 * the player's rsmc data if no caster is there. The spell buttons and getVisibleSpells share
 * selectedBookIndex and selectedPageIndex. When the screen closes, any item still in the caster
 * slot is handed to PlayerInventoryManager.addItem.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.SpellCaster
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.Inventory
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent

class ContainerSpellBook(
    windowId: Int,
    private val playerInventory: PlayerInventory
) : Container(ContainerRegistry.spell_book, windowId) {

    private val usingPlayer = playerInventory.field_70458_d
    /**
     * Index 0 of this inventory holds the caster. Every button slot also points at this inventory,
     * but with index -1.
     */
    private val spellBookInventory = Inventory(1)
    private val prevBook = SlotButton(spellBookInventory, -1, 8, 109, { swapSpellBook(-1) })
    private val nextBook = SlotButton(spellBookInventory, -1, 44, 109, { swapSpellBook(1) })
    private val prevPage = SlotButton(spellBookInventory, -1, 116, 109, { flipPage(-1) })
    private val nextPage = SlotButton(spellBookInventory, -1, 152, 109, { flipPage(1) })
    private var selectedBookIndex = 0
    /**
     * The books are computed once, when the container is built, so they stay fixed while the
     * screen is open.
     */
    private val spellBooks = initSpellBooks()
    /**
     * This is returned when selectedBookIndex has no book, for example when no spells exist and
     * spellBooks is empty.
     */
    private val defaultSpellBook = SpellBook(
        name = "Unknown",
        spells = emptyList()
    )
    var selectedPageIndex = 0

    init {
        // Property initializers and init blocks run in declaration order. This block must stay
        // below the button fields, or initSlots would read them before they are set.
        initSlots()
    }

    private fun initSpellBooks(): List<SpellBook> {
        val spells = MagicSpells.allItems
        // the standard book is seeded first so it leads the insertion order
        val ret = LinkedHashMap<String, MutableList<MagicSpell>>()
        // Standard is seeded here. If no spell names it, filterValues below drops it again.
        ret["Standard"] = ArrayList()
        for (spell in spells) {
            ret.getOrPut(spell.spellBookName) { ArrayList() }.add(spell)
        }
        for (list in ret.values) {
            list.sortBy { it.name }
        }
        // Empty books are removed, then compareTo puts Standard first and the rest in alphabetical
        // order.
        return ret
            .filterValues {
                it.isNotEmpty()
            }
            .map {
                SpellBook(
                    name = it.key,
                    spells = it.value
                )
            }
            .sorted()
    }

    override fun func_75134_a(player: PlayerEntity) {
        super.func_75134_a(player)

        // The item in slot 0 goes back to the player on close, unless it is func_190926_b.
        if (!spellBookInventory.func_70301_a(0).func_190926_b()) {
            val manager = PlayerInventoryManager(player)
            manager.addItem(spellBookInventory.func_70301_a(0))
        }
    }

    fun getSelectedSpellBook() = spellBooks.getOrNull(selectedBookIndex) ?: defaultSpellBook

    fun getVisibleSpells(): List<MagicSpell> {
        val spells = getSelectedSpellBook().spells

        if (spells.isEmpty()) {
            return spells
        }

        // Each page is a 45-wide window. With 100 spells, page 1 covers 45 until 90, and page 2 is
        // cut off at the size, giving 90 until 100.
        return spells.subList(
            selectedPageIndex * 45,
            (selectedPageIndex * 45 + 45).coerceAtMost(spells.size)
        )
    }

    private fun initSlots() {
        func_75146_a(
            SlotLambda(spellBookInventory, 0, 80, 109, isValid = { it.func_77973_b() is SpellCaster })
        )

        // The caster slot is 0 and the player slots follow it. func_82846_b depends on this order
        // when it treats 0 and 1..37 differently.
        addPlayerSlots(playerInventory, 8, 132, ::func_75146_a)

        for (j in 0 until 5) {
            for (i in 0 until 9) {
                // Grid positions are numbered row by row. For example, i=3 and j=2 gives 21, so on
                // page 1 this button shows spell 66. A missing spell makes getOrNull return null,
                // and the click does nothing.
                val index = i + j * 9
                val slot = SlotButton(
                    spellBookInventory,
                    -1,
                    8 + i * 18,
                    13 + j * 18
                ) {
                    getSelectedSpellBook()
                        .spells
                        .getOrNull(selectedPageIndex * 45 + index)
                        ?.also(::bindSpell)
                }
                func_75146_a(slot)
            }
        }
        func_75146_a(prevBook)
        func_75146_a(nextBook)
        func_75146_a(prevPage)
        func_75146_a(nextPage)
        func_75142_b()
    }

    private fun bindSpell(spell: MagicSpell) {
        val requirements = spell.requirements
        // If the player fails the requirements, the spell is not bound and no message is sent.
        if (!requirements.canAccess(usingPlayer)) {
            return
        }

        val stack = spellBookInventory.func_70301_a(0)
        if (stack.func_77973_b() is SpellCaster) {
            stack.func_196082_o().func_74778_a("boundSpell", spell.name)
            // The binding happens on both sides, but the chat message is skipped when
            // field_72995_K is true.
            if (!usingPlayer.field_70170_p.field_72995_K) {
                usingPlayer.func_145747_a(
                    TranslationTextComponent("info.spell.bound_item", spell.name)
                )
            }
        } else {
            val rsmc = usingPlayer.getRsmc()
            rsmc.boundSpell = spell.name

            if (!usingPlayer.field_70170_p.field_72995_K) {
                usingPlayer.func_145747_a(
                    TranslationTextComponent("info.spell.bound_player", spell.name)
                )
            }
        }
    }

    override fun func_75145_c(playerIn: PlayerEntity): Boolean {
        return true
    }

    override fun func_82846_b(player: PlayerEntity, slotIndex: Int): ItemStack? {
        val slot = func_75139_a(slotIndex)
        if (!slot.func_75216_d()) {
            return ItemStack.field_190927_a
        }

        val stackInSlot = slot.func_75211_c()
        val stack = stackInSlot.func_77946_l()

        // Shift-click moves the stack from slot 0 into the player range, and from the player range
        // into slot 0. Other indices are not moved.
        if (slotIndex == 0) {
            // clicked in the spell book slot
            if (!this.func_75135_a(stackInSlot, 1, 37, false)) {
                return ItemStack.field_190927_a
            }

            slot.func_75220_a(stackInSlot, stack)
        } else if (slotIndex in 1..37) {
            // clicked in the player's inventory
            if (!this.func_75135_a(stackInSlot, 0, 1, false)) {
                return ItemStack.field_190927_a
            }

            slot.func_75220_a(stackInSlot, stack)
        }

        if (stackInSlot.func_190916_E() == 0) {
            slot.func_75215_d(ItemStack.field_190927_a)
        } else {
            slot.func_75218_e()
        }

        // If the count did not change, nothing was moved, and the empty stack is returned.
        if (stackInSlot.func_190916_E() == stack.func_190916_E()) {
            return ItemStack.field_190927_a
        }

        slot.func_190901_a(player, stackInSlot)

        return stack
    }

    private fun swapSpellBook(i: Int) {
        val bookCount = spellBooks.size

        // With fewer than two books there is nothing to switch to, and the page index is kept.
        if (bookCount < 2) {
            return
        }

        selectedPageIndex = 0
        // Kotlin's % can return a negative number, so bookCount is added before the second %. With
        // 3 books at index 0, i=-1 gives (-1+3)%3 = 2.
        selectedBookIndex = ((selectedBookIndex + i) % bookCount + bookCount) % bookCount
    }

    private fun flipPage(i: Int) {
        val pageCount = getSelectedSpellBook().getPageCount()
        // getPageCount is always at least 1, so the modulo never divides by zero. With 2 pages,
        // going back from page 0 lands on page 1.
        selectedPageIndex = ((selectedPageIndex + i) % pageCount + pageCount) % pageCount
    }

    override fun func_184996_a(
        slotId: Int,
        dragType: Int,
        clickTypeIn: ClickType,
        player: PlayerEntity
    ): ItemStack {
        // Ids outside the slot list return the empty stack without reaching the base class.
        if (slotId < 0 || slotId >= field_75151_b.size) {
            return ItemStack.field_190927_a
        }

        val slot = func_75139_a(slotId)
        // Button slots run their action and func_75142_b, then return early, so no item is ever
        // moved through them.
        if (slot is SlotButton) {
            slot.onClick()
            func_75142_b()
            return ItemStack.field_190927_a
        }

        return super.func_184996_a(slotId, dragType, clickTypeIn, player)
    }

    class SpellBook(
        val name: String,
        val spells: List<MagicSpell>
    ) : Comparable<SpellBook> {
        override fun compareTo(other: SpellBook): Int {
            val selfName = this.name
            val otherName = other.name
            return when {
                // Standard compares lower than any other name, so it sorts first.
                selfName == "Standard" -> -1
                otherName == "Standard" -> 1
                else -> selfName.compareTo(otherName)
            }
        }

        fun getPageCount(): Int {
            // 45 spells per page, always at least one page
            return (spells.size - 1).coerceAtLeast(0) / 45 + 1
        }
    }
}
