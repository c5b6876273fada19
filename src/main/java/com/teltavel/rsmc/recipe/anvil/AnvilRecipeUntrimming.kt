/*
 * Removes a trim from a decoratable item with the chisel. The recipe matches when the first nine
 * slots hold exactly two stacks, a chisel and a decoratable item tagged with trimColor. The result
 * strips trimColor and trimItem from a copy of the item and rebuilds the stored trim item as a
 * second output stack. Anyone may use it, and it needs 5 hits.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

class AnvilRecipeUntrimming : IAnvilRecipe
{
    override val width = 0
    override val height = 0
    override val input = arrayOf<ItemStack>()
    override val output = arrayOf<ItemStack>()

    private fun getItems(inventory: IInventory): List<ItemStack>
    {
        val ret = mutableListOf<ItemStack>()

        for(i in 0 until 9)
        {
            if(inventory.getStackInSlot(i).isEmpty)
                continue

            ret.add(inventory.getStackInSlot(i))
        }

        return ret
    }

    override fun canPlayerAccess(player: PlayerEntity): Boolean
    {
        return true
    }

    override fun matches(inventory: IInventory): Boolean
    {
        val inventoryItems = getItems(inventory)

        if(inventoryItems.size != 2)
        {
            return false
        }

        val chisel = inventoryItems.firstOrNull { it.item === ItemLibrary.item_chisel } ?: return false
        val trimmedItem = inventoryItems.firstOrNull { it.item is DecoratableItem } ?: return false

        // An item with no tag at all yields false here.
        return trimmedItem.tag?.contains("trimColor") == true
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack>
    {
        val inventoryItems = getItems(inventory)
        val trimmedItem = inventoryItems.first { it.item is DecoratableItem }.copy()
        trimmedItem.orCreateTag.remove("trimColor")
        // The tag is non-null at this point because orCreateTag on the line above created it if it
        // was missing.
        val trimmingItemTag = trimmedItem.tag!!.getCompound("trimItem") ?: return arrayOf(trimmedItem)
        trimmedItem.tag!!.remove("trimItem")

        // Rebuilds the trim item from the compound that AnvilRecipeTrimming wrote with
        // serializeNBT.
        return arrayOf(trimmedItem, ItemStack.read(trimmingItemTag))
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity)
    {
    }

    override fun getRequiredHits(inv: IInventory): Int
    {
        return 5
    }

}
