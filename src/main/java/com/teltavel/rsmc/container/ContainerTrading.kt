/*
 * Builds a two-sided trading screen with 24 slots for the local player's offer, then 24 view-only
 * slots for the partner's offer, then 36 player inventory slots. Any offer slot change on the
 * client sends a ResetAcceptMessage naming both players to the server. Shift-clicks move stacks
 * between your offer and your inventory. Closing the screen hands the offered stacks back to their
 * owners.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

class ContainerTrading(
    windowId: Int,
    private val playerInventory: PlayerInventory,
    val yourOffer: InventoryTrading,
    val theirOffer: InventoryTrading
) : Container(ContainerRegistry.trading, windowId) {

    init {
        initSlots()
    }

    private fun initSlots() {
        // This call order fixes the index ranges in the companion object: yourOffer takes 0..23,
        // theirOffer 24..47 and the inventory 48..83, so reordering these calls breaks shift-click
        // routing. The partner's slots reject every item and every take.
        addOfferSlots(yourOffer, 8, ::slotChanged, { true }, { true })
        addOfferSlots(theirOffer, 98, ::slotChanged, { false }, { false })
        addPlayerSlots(playerInventory, 8, 174, ::func_75146_a)
        func_75142_b()
    }

    private fun slotChanged() {
        // Only the client sends the message, which carries both players' UUID strings.
        if (playerInventory.field_70458_d.field_70170_p.field_72995_K)
            RSMCPacketHandler.sendToServer(
                ResetAcceptMessage(
                    yourOffer.player.func_110124_au().toString(),
                    theirOffer.player.func_110124_au().toString()))
    }

    private fun addOfferSlots(offer: IInventory,
                              xOffset: Int,
                              slotChange: () -> Unit,
                              isValid: (ItemStack) -> Boolean,
                              canTake: (PlayerEntity) -> Boolean) {

        //Add the offer slots to the container
        for (j in 0 until 6) {
            for (i in 0 until 4) {
                // Six rows of four give indices 0..23; for example, i=2 and j=1 give index 6 at x
                // = xOffset+36, y = 36.
                val index = i + j * 4

                val slot = SlotLambda(
                    offer,
                    index,
                    xOffset + i * 18, 18 + j * 18,
                    slotChange,
                    isValid,
                    canTake
                )

                this.func_75146_a(slot)
            }
        }
    }

    /**
     * The screen stays open only while the partner's open container is also a ContainerTrading.
     */
    override fun func_75145_c(player: PlayerEntity): Boolean
        = theirOffer.player.field_71070_bA is ContainerTrading



    override fun func_82846_b(player: PlayerEntity, slotIndex: Int): ItemStack {
        val slot: Slot = func_75139_a(slotIndex)
        if (!slot.func_75216_d()) {
            return ItemStack.field_190927_a
        }
        val slotStack = slot.func_75211_c()
        val itemStack = slotStack.func_77946_l()
        // Stacks in the partner's offer never move on shift-click.
        if (slotIndex in THEIR_SLOTS) {
            return ItemStack.field_190927_a
        }
        val startSlot: Int
        val endSlot: Int

        // Stacks from your offer go to slots 48..83, and all other stacks go to 0..23; each end
        // bound is exclusive, hence the +1.
        if (slotIndex in YOUR_SLOTS) {
            startSlot = INV_SLOTS.first
            endSlot = INV_SLOTS.last + 1
        } else {
            startSlot = YOUR_SLOTS.first
            endSlot = YOUR_SLOTS.last + 1
        }

        if (!this.func_75135_a(slotStack, startSlot, endSlot, false)) {
            return ItemStack.field_190927_a
        }
        slot.func_75220_a(slotStack, itemStack)
        if (slotStack.func_190916_E() == 0) {
            slot.func_75215_d(ItemStack.field_190927_a)
        } else {
            slot.func_75218_e()
        }
        val countLeft = slotStack.func_190916_E()
        // If nothing moved, the method returns an empty stack.
        if (countLeft == itemStack.func_190916_E()) {
            return ItemStack.field_190927_a
        }
        slot.func_190901_a(player, slotStack)
        return itemStack
    }



    override fun func_75134_a(player: PlayerEntity) {
        super.func_75134_a(player)
        // Each offer goes back to its own player after the base close logic has run.
        retractOffer(yourOffer)
        retractOffer(theirOffer)
    }

    private fun retractOffer(inv: InventoryTrading) {
        val player = inv.player
        for (stack in inv) {
            if (!stack.func_190926_b())
                player.func_191521_c(stack)
        }
    }

    companion object {
        private const val OFFER_SIZE = 24

        /**
         * These ranges must match the slot order that initSlots sets up.
         */
        private val YOUR_SLOTS: IntRange = 0 until OFFER_SIZE
        private val THEIR_SLOTS: IntRange = OFFER_SIZE until OFFER_SIZE*2
        private val INV_SLOTS: IntRange = OFFER_SIZE*2 until OFFER_SIZE*2+36
    }

}
