/*
 * Sets up the compost bin screen's slots: slot 0 takes only items in the rsmc:organic tag, slot 1
 * is a SlotVisual, and the player's slots follow from index 2. Edits to the input slot call the
 * tile entity's updateRecipe for this player. func_82846_b sends a shift-moved stack to another
 * slot range, chosen by its index and the organic tag.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.BlockCompostBin
import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.item.ItemStack
import net.minecraft.tags.ItemTags
import net.minecraft.util.ResourceLocation

class ContainerCompostBin(windowId: Int, private val invPlayer: PlayerInventory, private val handler: TileEntityCompostBin) : Container(ContainerRegistry.compost_bin, windowId) {

    init {
        // The inventory is looked up by the id taken from the player, and getProgressFloat passes
        // the same id, so both read the same entry.
        val inventory = handler.getInventory(invPlayer.field_70458_d.func_146103_bH().id)
        // This is kept as a lambda so updateRecipe runs with this player every time a SlotLambda
        // calls it, not once here.
        val changeHandler = { handler.updateRecipe(invPlayer.field_70458_d) }

        func_75146_a(SlotLambda(inventory, 0, 34, 35, changeHandler, { stack -> ItemTags.func_199903_a().func_199915_b(ResourceLocation("rsmc", "organic")).func_199685_a_(stack.func_77973_b()) }))
        func_75146_a(SlotVisual(inventory, 1, 126, 35))

        // The index ranges in func_82846_b assume these player slots start at index 2.
        addPlayerSlots(invPlayer, 8, 84) { func_75146_a(it) }
    }

    override fun func_75145_c(player: PlayerEntity): Boolean {
        val state = player.field_70170_p.func_180495_p(handler.func_174877_v())


        // This returns false once the block at the handler's position is no longer a
        // BlockCompostBin.
        if (state.func_177230_c() is BlockCompostBin) {
            val pos = handler.func_174877_v()

            // Distance is measured to the block's centre (+0.5 on each axis) and must be at most
            // 64.0.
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

            // The returned value is taken before any merge, and the checks at the end read
            // slotStack after the merge calls.
            itemStack = slotStack.func_77946_l()

            if (index == 0) {
                // Stacks in the input slot go to indices 2 to 37; if that fails, the empty stack
                // is returned.
                if (!this.func_75135_a(slotStack, 2, 38, false)) {
                    return ItemStack.field_190927_a
                }
            } else {
                if (ItemTags.func_199903_a().func_199915_b(ResourceLocation("rsmc", "organic")).func_199685_a_(slotStack.func_77973_b())) { if (!func_75135_a(slotStack, 0, 1, false)) return ItemStack.field_190927_a }
                else {
                    // Main inventory goes to the hotbar, hotbar goes to the main inventory
                    val pair = if (2 > index || 28 < index) Pair(2, 29) else Pair(29, 38)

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

        return itemStack
    }
}
