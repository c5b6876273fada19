/*
 * Defines a pouch item with a fixed slot count, whose contents are limited by a predicate passed
 * in from outside and whose use is gated by skill requirements. On use, the pouch checks those
 * requirements, requires the main hand, and requires exactly one copy of the pouch in the player's
 * inventory. Only on the side where field_72995_K is false does it read the stack's item-handler
 * capability and open a menu through PouchContainerProvider, which builds a ContainerItemInventory
 * over that handler. isItemAccessible checks the same one-copy rule again, and init registers the
 * pouch as its own mass and value provider, both reporting zero.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.container.ContainerItemInventory
import com.teltavel.rsmc.item.capability.PouchProvider
import com.teltavel.rsmc.item.data.mass.ItemMasses
import com.teltavel.rsmc.item.data.mass.MassProvider
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.fml.network.NetworkHooks
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.items.IItemHandler

class ItemPouch(properties:Properties, override val numberOfSlots:Int, val requirements:SkillRequirements, private val validityCheck:(stack:ItemStack)->Boolean) : Item(properties),
    ItemInventoryProvider, ValueProvider, MassProvider {

    override fun getValue(stack:ItemStack) = 0

    override fun getMass(stack:ItemStack) = 0.0

    override fun isItemAccessible(player:PlayerEntity, container:ItemStack, slot:Int, inv:IItemHandler):Boolean {
        // Skills are checked first, so a player who fails them is never scanned for pouch copies.
        if (!requirements.canAccess(player)) return false
        // Only accessible while the player carries exactly one of this pouch
        return PlayerInventoryManager(player, false).getCount(container) == 1
    }

    override fun isItemValid(slot:Int, stack:ItemStack):Boolean {
        // The slot index is ignored: every slot accepts exactly what the constructor predicate
        // accepts.
        return validityCheck(stack)
    }

    init {
        // Registering itself means any mass or value lookup for this item reaches the
        // zero-returning overrides above.
        ItemMasses.setMass(this, this)
        ItemValues.setValueProvider(this, this)
    }

    override fun func_77659_a(world:World, player:PlayerEntity, hand:Hand):ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        // A failed requirement check returns PASS rather than FAIL.
        if (!requirements.checkAndNotify(world, player)) return ActionResult.newResult(ActionResultType.PASS, stack)
        if (hand != Hand.MAIN_HAND) return ActionResult.newResult(ActionResultType.FAIL, stack)
        val manager = PlayerInventoryManager(player, false)
        // A count of 0 or 2 or more is rejected; for example, carrying two pouches shows
        // info.pouch.too_many where field_72995_K is true and returns FAIL.
        if (manager.getCount(stack) != 1) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.pouch.too_many"))
            }
            return ActionResult.newResult(ActionResultType.FAIL, stack)
        }
        if (!world.field_72995_K) {
            // If the stack lacks the capability, ifPresent does nothing, yet the call below still
            // returns SUCCESS.
            stack
                .getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
                .ifPresent { inv ->
                    NetworkHooks.openGui(
                        player as ServerPlayerEntity,
                        PouchContainerProvider(stack, inv, this)
                    )
                }
        }
        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }

    /**
     * The nbt argument is not used; each stack gets a provider built only from this pouch item.
     */
    override fun initCapabilities(stack:ItemStack, nbt:CompoundNBT?):ICapabilityProvider {
        return PouchProvider(
            this
        )
    }

    /**
     * Holds the stack, its handler and the pouch so that createMenu can pass all three to the
     * container.
     */
    private class PouchContainerProvider(private val stack:ItemStack, private val inv:IItemHandler, private val item:ItemPouch) :
        INamedContainerProvider {

        override fun createMenu(
            windowId:Int,
            playerInventory:PlayerInventory,
            playerEntity:PlayerEntity
        ): Container? {
            return ContainerItemInventory(windowId, playerInventory, stack, inv, item)
        }

        override fun func_145748_c_(): ITextComponent {
            return item.func_200296_o()
        }

    }
}
