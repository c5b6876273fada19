/*
 * Keeps a shared table of heal amounts per item; passing null removes an item's entry, after which
 * the lookup returns null.
 */
package com.teltavel.rsmc.item.data

import net.minecraft.item.Item

object HealingItems {

    private val items = HashMap<Item, Float>()

    fun setHealAmount(item: Item, healAmount: Float?) {
        if (healAmount == null) {
            items.remove(item)
        } else {
            items[item] = healAmount
        }
    }

    fun getHealAmount(item: Item): Float? {
        return items[item]
    }
}
