/*
 * Holds kits in insertion order, keyed by materialName, and picks one at random, either uniformly
 * or in proportion to weight.
 */
package com.teltavel.rsmc.library.kit

import java.util.Random

/**
 * All kits of one kind, looked up by their material name.
 */
class KitSystem<T : ItemKit> : Iterable<T> {
    private val kits = LinkedHashMap<String, T>()

    fun <K : T> add(kit: K): K {
        // A second kit with the same materialName replaces the first but keeps its place in the
        // order.
        kits[kit.materialName] = kit
        return kit
    }

    operator fun get(name: String): T? = kits[name]

    override fun iterator(): Iterator<T> = kits.values.iterator()

    /**
     * Throws when empty, because nextInt needs a positive bound.
     */
    fun getRandom(random: Random): T = kits.values.elementAt(random.nextInt(kits.size))

    fun getWeightedRandom(random: Random): T? {
        var roll = random.nextFloat() * kits.values.sumOf { it.weight.toDouble() }
        for (kit in kits.values) {
            // With weights 1 and 0.5, roll lies in [0, 1.5). A roll of 0.7 goes negative here on
            // the first kit, while 1.2 falls through to the second.
            roll -= kit.weight
            if (roll < 0) return kit
        }
        // This is reached only when there are no kits, giving null, or when float rounding leaves
        // roll at zero or above.
        return kits.values.lastOrNull()
    }
}
