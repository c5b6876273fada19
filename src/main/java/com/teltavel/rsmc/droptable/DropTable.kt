/*
 * Rolls weighted Drops a fixed number of times and joins the stacks of every Drop picked.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import net.minecraft.item.ItemStack
import java.util.Random

// Weighted loot entries; each roll picks one of them.
class DropTable(val items: List<WeightedObject<Drop>>, private val rolls: Int) : PluginObject {
    /**
     * Zero or negative rolls give an empty range and so no drops; a roll that picks nothing adds
     * nothing.
     */
    fun getDrops(random: Random): Collection<ItemStack> = (1..rolls).flatMap {
        WeightedObjects.getRandomItem(random, items)?.theObject?.getItems(random) ?: emptyList()
    }
}
