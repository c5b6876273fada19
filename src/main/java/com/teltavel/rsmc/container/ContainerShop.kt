/*
 * Runs a villager shop screen: the constructor looks up the villager by entity id, gets its shop
 * inventory from EntityShops and lays out shop slots followed by player slots. Every click goes
 * through slotClick, which lets only plain left clicks and shift-clicks on items with a positive
 * value through. Clicks on the 54 shop slots buy at 1.5 times the value, and clicks on player
 * slots sell at half the value. Shop stacks keep their count in a wrapped form, which lets a shop
 * slot hold more than a normal stack size.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryShop
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.inventory.withoutCountTag
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.container.itemstack.WrappedStack
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.trading.EntityShops
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.inventory.container.ClickType
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.Slot
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent

//INI
class ContainerShop(windowId: Int, playerInventory: PlayerInventory, entityId: Int)
    : Container(ContainerRegistry.shop, windowId) {

    //Storage
    private val shopInventory: InventoryShop
    private val playerInventory: PlayerInventory

    //Init
    init {
        this.playerInventory = playerInventory

        val player = playerInventory.player
        val world = player.world
        val entity = world.getEntityByID(entityId)
        // A missing entity, or one that is not a villager, fails construction, as does a villager
        // with no matching shop, so shopInventory is always set.
        val villager = entity as? VillagerEntity ?: throw IllegalArgumentException("attached entityId is not a villager")

        shopInventory = EntityShops.findMatchingShop(villager) ?: throw IllegalArgumentException("villager does not have a shop inventory")
        initSlots()
    }

    //Methods
    private fun initSlots() {
        for (row in 0..5) {
            for (column in 0..8) {
                // Slot indices run 0 to 53, 18 pixels apart from (8, 18). For example, row 2,
                // column 3 is index 21 at (62, 54).
                addSlot(Slot(shopInventory, column + row * 9, 8 + column * 18, 18 + row * 18))
            }
        }
        // Player slots are added after the shop grid, so they start at index 54, which is what the
        // isShop test in slotClick relies on.
        addPlayerSlots(playerInventory, 8, 158, ::addSlot)
        detectAndSendChanges()
    }

    override fun transferStackInSlot(playerIn: PlayerEntity, index: Int): ItemStack {
        // Shift-click moves are handled in slotClick instead, so this transfer does nothing.
        return ItemStack.EMPTY
    }

    override fun canInteractWith(player: PlayerEntity): Boolean {
        return true
    }

    override fun slotClick(slotId: Int, dragType: Int, clickType: ClickType, player: PlayerEntity): ItemStack {

        // Other click types are ignored.
        if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE) return ItemStack.EMPTY
        if (slotId < 0 || slotId >= inventorySlots.size) return ItemStack.EMPTY //clicked outside the window, or no slot
        if (dragType != 0) return ItemStack.EMPTY //right click - bail
        val slot = getSlot(slotId)

        //Quick read
        val isShop = slotId < 54
        val stack = slot.stack
        val value = stack.value

        //Early exit
        if (value <= 0) return ItemStack.EMPTY

        //Calculate amount to attempt buying
        val itemAttempt = if (clickType == ClickType.QUICK_MOVE)    stack.maxStackSize
        else                                                        1

        //Do thing
        if (isShop)     handlePlayerBuying(player, stack, (value * 1.5).toInt(), itemAttempt)
        else            handlePlayerSelling(player, stack, (value * .5).toInt(), itemAttempt)
        // super.slotClick is never called, so normal item moving never happens in this window.
        return ItemStack.EMPTY
    }

    private fun handlePlayerBuying(player: PlayerEntity, stack: ItemStack, costEach: Int, tradeAmount: Int) {

        // Uses integer division. For example, 100 gold at 15 each gives 6.
        val maxAfford = player.rsmc.goldPieces / costEach
        if (maxAfford == 0) {
            // The message is only sent on the client side.
            if (player.world.isRemote) player.sendMessage(TranslationTextComponent("info.shop.cant_afford"))
            return
        }

        // The count is capped by what the player can afford, by the request (1 or a full stack)
        // and by what the shop holds.
        val countBeforeMerge = maxAfford.coerceAtMost(tradeAmount).coerceAtMost(stack.wrapped.count)

        val wrapped = stack.wrapped
        val boughtStack = wrapped.toRealStack().stack
        boughtStack.count = countBeforeMerge

        // Merges into the 36 player slots that follow the shop slots. Whatever does not fit stays
        // in boughtStack.count.
        mergeItemStack(boughtStack, shopInventory.sizeInventory, shopInventory.sizeInventory + 36, false)
        val countAfterMerge = boughtStack.count
        val countSold = countBeforeMerge - countAfterMerge

        // Only items that actually fit are removed and charged. For example, if 16 are requested
        // and 10 fit, 6 are left, so 10 are sold.
        wrapped.count = (wrapped.count - countSold)
        player.rsmc.goldPieces -= countSold * costEach
    }

    private fun canSellItemHere(stack: ItemStack) : Boolean {
        val shop = shopInventory.shop
        // Without a shop, nothing can be sold.
        if (shop != null) return shop.isItemValid(stack)
        return false
    }

    private fun handlePlayerSelling(player: PlayerEntity, stack: ItemStack, costEach: Int, tradeAmount: Int) {

        if (!canSellItemHere(stack)) {
            if (player.world.isRemote) player.sendMessage(TranslationTextComponent("info.shop.cant_sell"))
            return
        }

        val stackCount = stack.count

        val count = tradeAmount.coerceAtMost(stackCount)

        // Working on a copy means the player's real stack is only reduced by the amount that
        // merged.
        val copy = stack.copy()

        val stackToMerge = copy.wrapped
        stackToMerge.count = count

        val countBeforeMerge = stackToMerge.count

        mergeItemIntoVirtualSlot(stackToMerge, 0, shopInventory.sizeInventory)

        val countAfterMerge = stackToMerge.count
        val totalSold = countBeforeMerge - countAfterMerge

        if (totalSold == 0) return
        stack.count -= totalSold
        player.rsmc.goldPieces += costEach * totalSold
    }

    /**
     * The first pass tops up matching shop slots, and the second uses the first empty one. Returns
     * whether the whole stack was placed.
     */
    private fun mergeItemIntoVirtualSlot(stack: WrappedStack, startIndex: Int, endIndex: Int) : Boolean {
        for (slotIndex in startIndex until endIndex) {
            val slot = getSlot(slotIndex)
            val stackInSlot = slot.stack.wrapped

            if (stackInSlot.stack.isEmpty) continue
            if (!areWrappedStacksEqual(stackInSlot, stack)) continue

            // Space is bounded only by Int.MAX_VALUE, so a shop slot can grow far beyond a normal
            // stack size.
            val space = Int.MAX_VALUE-stackInSlot.count
            val count = stack.count
            val mergeCount = space.coerceAtMost(count)

            if (mergeCount == 0) continue

            stack.count -= mergeCount
            stackInSlot.count += mergeCount
            slot.onSlotChanged()

            if (stack.stack.isEmpty) return true
        }

        for (slotIndex in startIndex until endIndex) {
            val slot = getSlot(slotIndex)
            val stackInSlot = slot.stack.wrapped
            if (!stackInSlot.stack.isEmpty) continue
            slot.putStack(stack.stack)
            stack.count = 0
            return true
        }

        return false
    }

    private fun areWrappedStacksEqual(a: WrappedStack, b: WrappedStack) : Boolean {
        // Removing the count tag lets stacks that differ only in stored count match.
        val stackA = a.stack.withoutCountTag
        val stackB = b.stack.withoutCountTag
    return Container.areItemsAndTagsEqual(stackA, stackB)
}
}
