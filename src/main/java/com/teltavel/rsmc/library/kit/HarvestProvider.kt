/*
 * Adds a harvest item to what a SeedProvider exposes.
 */
package com.teltavel.rsmc.library.kit

import net.minecraft.item.Item

interface HarvestProvider : SeedProvider {
    val harvest: Item
}
