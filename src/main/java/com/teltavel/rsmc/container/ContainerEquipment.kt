/*
 * Builds a container that lays out equipment slots, textured slots over the player's own
 * inventory, the regular player slots and two fighting-style buttons, in a fixed order that sets
 * every slot id. Clicks go through func_184996_a, which runs a button's callback, tries a
 * combination recipe among the player slots, or defers to the base class. Ids 0 to 9 are textured
 * slots, 10 is the visual slot and the player slots start at 11, which the ranges in func_82846_b
 * and func_184996_a rely on.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.data.Equipment
import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.recipe.combine.CombinationRecipeManager
import com.teltavel.rsmc.skill.combat.getEquipmentDetails
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack

class ContainerEquipment(windowId: Int, private val playerInventory: PlayerInventory, val equipment: Equipment) : Container(ContainerRegistry.equipment, windowId) {
    /**
     * Button slots use the negative indices -1 and -2 and step the fighting style back or forward
     * through equipment.cycleFightingStyle.
     */
    private val fightingStylePrev = SlotButton(equipment.inventory, -1, 8, 133) { equipment.cycleFightingStyle(-1) }
    private val fightingStyleNext = SlotButton(equipment.inventory, -2, 152, 133) { equipment.cycleFightingStyle(1) }

    init {
        initSlots()
    }

    /**
     * Slot ids follow the order of the func_75146_a calls, so reordering them shifts the id ranges
     * used by the click and transfer methods.
     */
    private fun initSlots() {
        val player = playerInventory.field_70458_d

        //Equipment Inventory Slots
        func_75146_a(SlotTextured(equipment.inventory, 8, 38, player, EquipmentSlot.CAPE))
        func_75146_a(SlotTextured(equipment.inventory, 56, 110, player, EquipmentSlot.GLOVES))
        func_75146_a(SlotTextured(equipment.inventory, 32, 38, player, EquipmentSlot.NECK))
        func_75146_a(SlotTextured(equipment.inventory, 8, 62, player, EquipmentSlot.HAND))
        func_75146_a(SlotTextured(equipment.inventory, 56, 38, player, EquipmentSlot.AMMO))

        //Player Inventory Slots
        func_75146_a(SlotTextured(playerInventory, 32, 110, player, EquipmentSlot.FEET))
        // Like FEET above, these slots sit on playerInventory at each EquipmentSlot's index rather
        // than on equipment.inventory.
        func_75146_a(SlotTextured(playerInventory, 32, 86, player, EquipmentSlot.LEGS))
        func_75146_a(SlotTextured(playerInventory, 32, 62, player, EquipmentSlot.CHEST))
        func_75146_a(SlotTextured(playerInventory, 32, 14, player, EquipmentSlot.HEAD))
        func_75146_a(SlotTextured(playerInventory, 56, 62, player, EquipmentSlot.SHIELD))

        // field_70461_c is read once here, so this slot keeps the index it had when the container
        // was built.
        func_75146_a(SlotVisual(playerInventory, playerInventory.field_70461_c, 8, 110))
        addPlayerSlots(playerInventory, 8, 162, ::func_75146_a)

        func_75146_a(fightingStylePrev)
        func_75146_a(fightingStyleNext)
        func_75142_b()
    }

    /**
     * Returns true for every player, with no further check.
     */
    override fun func_75145_c(player: PlayerEntity) = true

    /**
     * Returns empty when nothing moved, otherwise a copy of the stack as it was before the move.
     */
    override fun func_82846_b(player: PlayerEntity, slotIndex: Int): ItemStack {
        val slot = func_75139_a(slotIndex)
        val stackInSlot = slot.func_75211_c()
        if (stackInSlot.func_190926_b()) return ItemStack.field_190927_a

        val copiedStack = stackInSlot.func_77946_l()

        // Ids 0 to 9 send their stack to ids 11 up to 47 through func_75135_a, and ids 10 and
        // above send theirs to ids 0 up to 10; a false result from func_75135_a ends the transfer
        // with empty.
        when (slotIndex) {
            in 0..9 -> {
                if (!func_75135_a(stackInSlot, 11, 47, false)) return ItemStack.field_190927_a
                slot.func_75220_a(stackInSlot, copiedStack)
            }
            else -> {
                if (slotIndex >= 10) {
                    if (!func_75135_a(stackInSlot, 0, 10, false)) return ItemStack.field_190927_a
                    slot.func_75220_a(stackInSlot, copiedStack)
                }
            }
        }

        // A fully moved stack is replaced by the empty stack, while a partly moved one calls
        // func_75218_e instead.
        if (stackInSlot.func_190916_E() == 0) {
            slot.func_75215_d(ItemStack.field_190927_a)
        } else {
            slot.func_75218_e()
        }

        // An unchanged count, such as 5 before and 5 after, means nothing moved, so the copy is
        // not returned.
        if (stackInSlot.func_190916_E() == copiedStack.func_190916_E()) return ItemStack.field_190927_a

        slot.func_190901_a(player, stackInSlot)
        return copiedStack
    }

    override fun func_184996_a(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: PlayerEntity): ItemStack {
        // -999 goes straight to the base class before the range check below would reject it.
        if (slotId == -999) return super.func_184996_a(slotId, dragType, clickTypeIn, player)

        if (slotId < 0 || slotId >= field_75151_b.size) return ItemStack.field_190927_a

        val slot = func_75139_a(slotId)
        // Button clicks run their callback and return without reaching the base class.
        if (slot is SlotButton) {
            slot.onClick()
            return ItemStack.field_190927_a
        }

        // Quick-move and quick-craft clicks are ignored on a slot whose index equals the player's
        // field_70461_c.
        if (slot.slotIndex == player.field_71071_by.field_70461_c) {
            if (clickTypeIn == ClickType.QUICK_MOVE || clickTypeIn == ClickType.QUICK_CRAFT)
                return ItemStack.field_190927_a
        }

        // Combination is tried only for dragType 0 on ids from 11 to 10 plus the size of
        // field_70462_a, so a size of 36 gives ids 11 to 46; a matched recipe consumes the click.
        if (dragType == 0 && slotId >= 11 && slotId < 11 + playerInventory.field_70462_a.size && tryCombineItems(slot, player))
            return ItemStack.field_190927_a

        return super.func_184996_a(slotId, dragType, clickTypeIn, player)
    }

    /**
     * Returns true only when both the clicked slot and playerInventory.func_70445_o() hold stacks
     * and CombinationRecipeManager finds a recipe, whose onRecipeCompleted then runs with both
     * stacks.
     */
    private fun tryCombineItems(slot: Slot, player: PlayerEntity): Boolean {
        val passive = slot.func_75211_c()
        if (passive.func_190926_b()) return false

        val active = playerInventory.func_70445_o()
        if (active.func_190926_b()) return false

        val inv = PlayerInventoryManager(player)
        val recipe = CombinationRecipeManager.findMatchingRecipe(player, active, passive, inv)
        if (recipe != null) {
            recipe.onRecipeCompleted(active, passive, inv, player)
            return true
        }
        return false
    }

    private class SlotTextured(inv: IInventory, x: Int, y: Int, private val player: PlayerEntity, private val equipmentSlot: EquipmentSlot) : Slot(inv, equipmentSlot.index, x, y) {
        override fun func_178171_c(): String? = equipmentSlot.texture
        override fun func_75219_a() = equipmentSlot.maxCount
        /**
         * Rejects stacks that equipmentSlot.isValid refuses and accepts stacks without equipment
         * details; otherwise the player must meet the stack's equip requirements.
         */
        override fun func_75214_a(stack: ItemStack): Boolean {
            if (!equipmentSlot.isValid(stack)) return false
            val equipmentDetails = stack.getEquipmentDetails() ?: return true
            return equipmentDetails.getEquipRequirements(stack).canAccess(player)
        }
    }
}
