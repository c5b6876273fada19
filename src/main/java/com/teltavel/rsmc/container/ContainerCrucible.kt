/*
 * Sets up the potion crucible screen's slots: three filtered inputs at indices 0 to 2 for
 * ingredient, herb and liquid stacks, a SlotVisual at 3, and the player's slots from 4. Every
 * input slot edit calls updateRecipe with this player. The container reads inventory and progress
 * by the same player id. Shift-moves follow the compost bin's scheme, shifted by two indices.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityPotionCrucible
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.item.herb
import com.teltavel.rsmc.item.ingredient
import com.teltavel.rsmc.item.liquid
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack

class ContainerCrucible(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntityPotionCrucible) : Container(ContainerRegistry.crucible, windowId) {

    init {
        val inventory = handler.getInventory(invPlayer.field_70458_d.func_146103_bH().id)
        val changeHandler = { handler.updateRecipe(invPlayer.field_70458_d) }

        // Each input accepts a stack only when its matching property is non-null, and func_82846_b
        // tests the same properties.
        func_75146_a(SlotLambda(inventory, 0, 52, 17, changeHandler, { stack -> stack.ingredient != null }))
        func_75146_a(SlotLambda(inventory, 1, 52, 35, changeHandler, { stack -> stack.herb != null }))
        func_75146_a(SlotLambda(inventory, 2, 52, 53, changeHandler, { stack -> stack.liquid != null }))
        func_75146_a(SlotVisual(inventory, 3, 108, 35))

        // Player slots begin at index 4, which the ranges in func_82846_b assume.
        addPlayerSlots(invPlayer, 8, 84) { func_75146_a(it) }
    }

    override fun func_75145_c(player: PlayerEntity): Boolean {
        val state = player.field_70170_p.func_180495_p(handler.func_174877_v())


        // This compares the block against ItemLibrary.block_potion_crucible by equality, not by
        // type.
        if (state.func_177230_c() == ItemLibrary.block_potion_crucible) {
            val pos = handler.func_174877_v()

            return player.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) <= 64.0
        }

        return false
    }

    fun getProgressFloat(): Float {
        return handler.getProgressFloat(invPlayer.field_70458_d.func_146103_bH().id)
    }

    override fun func_82846_b(playerEntity: PlayerEntity, index: Int): ItemStack {
        var itemStack = ItemStack.field_190927_a
        val slot = this.func_75139_a(index)

        if (slot != null) {
            val slotStack = slot.func_75211_c()

            if (slotStack.func_190926_b()) return ItemStack.field_190927_a

            itemStack = slotStack.func_77946_l()

            // Indices 0 to 3, including the SlotVisual, send their stack to the player slots, from
            // 4 up to the container's slot count.
            if (index < 4) {
                if (!this.func_75135_a(slotStack, 4, field_75151_b.size, false)) {
                    return ItemStack.field_190927_a
                }
            } else {
                // A stack with several non-null properties goes to the first match: ingredient,
                // then herb, then liquid.
                if (slotStack.ingredient != null) { if (!func_75135_a(slotStack, 0, 1, false)) return ItemStack.field_190927_a }
                else if (slotStack.herb != null) { if (!func_75135_a(slotStack, 1, 2, false)) return ItemStack.field_190927_a }
                else if (slotStack.liquid != null) { if (!func_75135_a(slotStack, 2, 3, false)) return ItemStack.field_190927_a }
                else {
                    // Main inventory goes to the hotbar, hotbar goes to the main inventory
                    val pair = if (4 > index || 30 < index) Pair(4, 31) else Pair(31, 40)

                    if (!func_75135_a(slotStack, pair.first, pair.second, false)) return ItemStack.field_190927_a
                }
            }

            // An emptied source slot is set to the empty stack; otherwise func_75218_e is called
            // on it.
            if (slotStack.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a)
            } else {
                slot.func_75218_e()
            }

        }

        // This is the stack as it was before the merges, or the empty stack if no slot exists at
        // that index.
        return itemStack
    }
}
