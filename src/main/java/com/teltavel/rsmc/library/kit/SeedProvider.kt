/*
 * Exposes a seed item through one read-only property.
 */
package com.teltavel.rsmc.library.kit

import net.minecraft.item.Item

interface SeedProvider {
    val seed: Item
}
