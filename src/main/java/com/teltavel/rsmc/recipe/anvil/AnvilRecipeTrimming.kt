/*
 * Applies a coloured trim to a decoratable item. The recipe matches when the first nine slots hold
 * exactly two stacks: the trim item, and a decoratable item that is not based on the trim item and
 * has no trimColor tag. The result is a copy of the decoratable item that stores trimColor and a
 * serialised single copy of the trim item. Access depends on the skill requirements.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class AnvilRecipeTrimming(private val trimItem: Item, private val trimColor: Int, private val requirements: SkillRequirements) : IAnvilRecipe
{
    override val width = 2
    override val height = 1
    override val output = arrayOf<ItemStack>()
    override val input = arrayOf<ItemStack>()

    // Computed once from input, which must stay declared above this line because Kotlin
    // initialises properties in declaration order.
    private val hits = AnvilRecipeManager.calculateHits(input)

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

    override fun matches(inventory: IInventory): Boolean
    {
        val inventoryItems = getItems(inventory)

        if(inventoryItems.size != 2)
        {
            return false
        }

        val trimmingItem = inventoryItems.firstOrNull { it.item === trimItem } ?: return false
        val trimmedItem = inventoryItems.firstOrNull { it.item is DecoratableItem } ?: return false

        // Trimming an item with the material it is made from is rejected.
        if((trimmedItem.item as DecoratableItem).getBaseItem(trimmedItem) == trimItem)
            return false

        // A null tag gives null, which is not true, so untagged items match; items already trimmed
        // do not.
        return trimmedItem.tag?.contains("trimColor") != true
    }

    override fun canPlayerAccess(player: PlayerEntity): Boolean = requirements.canAccess(player)

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack>
    {
        val inventoryItems = getItems(inventory)
        // Count is forced to 1 so only one trim item is stored, whatever the size of the input
        // stack.
        val trimmingItem = inventoryItems.first { it.item === trimItem }.copy().apply { count = 1 }
        val nbt = trimmingItem.serializeNBT()
        val item = inventoryItems.first { it.item is DecoratableItem }.copy()
        item.orCreateTag.putInt("trimColor", trimColor)
        item.orCreateTag.put("trimItem", nbt)

        return arrayOf(item)
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity)
    {
    }

    override fun getRequiredHits(inv: IInventory): Int
    {
        return hits
    }

}
