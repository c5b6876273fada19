package com.teltavel.rsmc.util

import java.util.Random

object WeightedObjects {
    /**
     * Picks an item with a chance of its weight over the total weight; null when there is nothing to pick.
     */
    fun <T> getRandomItem(random: Random, items: List<WeightedObject<T>>): WeightedObject<T>? {
        val total = items.sumOf { it.weight.toDouble() }
        if (total <= 0) return null
        var roll = random.nextDouble() * total
        for (item in items) {
            if (item.weight <= 0) continue
            roll -= item.weight
            if (roll < 0) return item
        }
        return items.last { it.weight > 0 }
    }
}
