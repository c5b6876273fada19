/*
 * Sets up, for one player, the slots of the charming table screen. It adds four table slots from
 * that player's inventory in the tile entity, then the player's own slots, twelve charm buttons,
 * and buttons for the current charm and page turning. Button slots hold no items: a click runs
 * their onClick, which either selects a charm through handler.updateRecipe or changes currentPage.
 * getCharmInSlot reads currentPage when a button is clicked, so the charm a button picks depends
 * on the page shown at that moment. Shift-click routing depends on the table slots sitting at
 * indices 0 to 3, with the player slots starting at 4.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.CharmBase
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

class ContainerCharmingTable(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntityCharmingTable) :
    Container(ContainerRegistry.charming_table, windowId) {

    val charmButtons: List<Slot>
    val currentCharm: Slot
    private var currentPage = 0
    private val pageCount: Int

    init {
        val player = invPlayer.field_70458_d
        val uuid = player.func_146103_bH().id
        // The inventory is looked up by the player's profile id, so the slots below belong to this
        // player's entry in the tile entity.
        val inventory = handler.getInventory(uuid)

        // Runs when an input slot changes, so the recipe is worked out again with the charm this
        // player already has selected.
        val changeHandler = {
            handler.updateRecipe(player, handler.getSelectedCharm(uuid))
        }

        // Slot 0 takes only jewelry that has no charm yet, slot 2 takes only cosmic runes, and
        // slot 1 has no filter.
        this.func_75146_a(SlotLambda(inventory, 0, 8, 17, changeHandler, isValid = { it.func_77973_b() is ItemJewelry && Charms.getCharm(it) == null }))
        this.func_75146_a(SlotLambda(inventory, 1, 8, 35, changeHandler))
        this.func_75146_a(SlotLambda(inventory, 2, 8, 53, changeHandler, isValid = { it.func_77973_b() == ItemLibrary.kit_cosmic.rune }))
        this.func_75146_a(SlotVisual(inventory, 3, 44, 17))

        addPlayerSlots(invPlayer, 8, 84, this::func_75146_a)
        charmButtons = createButtonSlots(player, inventory)
        charmButtons.forEach(this::func_75146_a)

        // Button slots use negative indices (-1 to -15), which keeps them apart from the real
        // inventory slots 0 to 3. Passing null clears the selected charm.
        currentCharm = SlotButton(inventory, -13, 44, 53, onClick = {
            handler.updateRecipe(player, null)
        })

        // This is ceiling division: 25 charms give (25 + 11) / 12 = 3 pages. With no charms it is
        // 0, so the next button sets currentPage to -1, and getOrNull then returns null for every
        // button.
        pageCount = (Charms.charms.size + 11) / 12
        val pageNext = SlotButton(inventory, -14, 151, 44, onClick = {
            currentPage = Integer.min(currentPage + 1, pageCount - 1)
        })

        val pagePrev = SlotButton(inventory, -15, 151, 26, onClick = {
            currentPage = Integer.max(currentPage - 1, 0)
        })

        this.func_75146_a(currentCharm)
        this.func_75146_a(pageNext)
        this.func_75146_a(pagePrev)
    }

    private fun createButtonSlots(player: PlayerEntity, inventory: IInventory): List<Slot> {
        val list = mutableListOf<Slot>()

        for (j in 0 until 3) {
            for (i in 0 until 4) {
                // The position counts from 1: row j = 1 and column i = 2 give 7, so the slot index
                // is -7 and a click asks for charm 6 of the current page.
                val index = i + j * 4 + 1
                val slot = SlotButton(
                    inventory, -index, 71 + (i * 18), 17 + (j * 18), onClick = {
                        handler.updateRecipe(player, getCharmInSlot(index - 1))
                    }
                )
                list.add(slot)
            }
        }

        return list
    }

    fun getCharmInSlot(slotIndex: Int): CharmBase? {
        // On page 1, button 6 maps to charm 18, and any position past the end of the list gives
        // null.
        return Charms.charms.getOrNull(currentPage * 12 + slotIndex)
    }

    val selectedCharm: CharmBase? get() {
        return handler.getSelectedCharm(invPlayer.field_70458_d.func_146103_bH().id!!)
    }

    override fun func_184996_a(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: PlayerEntity): ItemStack {
        // The id -999 goes straight to the base class, and any other id outside the slot list is
        // ignored before func_75139_a sees it.
        if (slotId == -999) {
            return super.func_184996_a(slotId, dragType, clickTypeIn, player)
        }
        if (slotId < 0 || slotId >= this.field_75151_b.size) {
            return ItemStack.field_190927_a
        }
        val slot = func_75139_a(slotId)
        // A button uses up the click and returns an empty stack, so no item is picked up.
        return if (slot is SlotButton) {
            slot.onClick()
            ItemStack.field_190927_a
        } else {
            super.func_184996_a(slotId, dragType, clickTypeIn, player)
        }
    }

    override fun func_75145_c(player: PlayerEntity): Boolean {
        val state = player.field_70170_p.func_180495_p(handler.func_174877_v())
        // This is a squared distance to the block centre, so 64 allows a reach of 8 blocks.
        return state.func_177230_c() == ItemLibrary.block_charming_table &&
                player.func_70092_e(
                    handler.func_174877_v().func_177958_n().toDouble() + 0.5,
                    handler.func_174877_v().func_177956_o().toDouble() + 0.5,
                    handler.func_174877_v().func_177952_p().toDouble() + 0.5
                ) <= 64.0
    }

    fun getProgressFloat(): Float {
        return handler.getProgressFloat(invPlayer.field_70458_d.func_146103_bH().id!!)
    }

    override fun func_82846_b(playerEntity: PlayerEntity, index: Int): ItemStack {
        val slot = func_75139_a(index) ?: return ItemStack.field_190927_a
        val slotStack = slot.func_75211_c()
        return if (slotStack.func_190926_b())
            ItemStack.field_190927_a
        else {
            // The copy is taken before merging changes slotStack, and it is the value returned to
            // the caller.
            val clickedStack = slotStack.func_77946_l()
            // transfer from table to player
            if (index < 4) {
                if (!func_75135_a(slotStack, 4, 40, false)) {
                    return ItemStack.field_190927_a
                }
            }
            // transfer from player to table
            else {
                val item = slotStack.func_77973_b()
                if (item is ItemJewelry) { // transfer jewelry first
                    if (!func_75135_a(slotStack, 0, 1, false)) return ItemStack.field_190927_a
                } else if (item == ItemLibrary.kit_cosmic.rune) { // transfer cosmic runes
                    if (!func_75135_a(slotStack, 2, 3, false)) return ItemStack.field_190927_a
                } else if (!func_75135_a(slotStack, 1, 2, false)) {
                    // move between main inventory and hotbar
                    val range = if (index in 4..30) 31 to 40 else 4 to 31
                    if (!func_75135_a(slotStack, range.first, range.second, false)) {
                        return ItemStack.field_190927_a
                    }
                }
            }
            // An emptied slot is set to the empty stack, and any other slot is marked as changed.
            if (slotStack.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a)
            } else {
                slot.func_75218_e()
            }
            clickedStack
        }
    }
}
