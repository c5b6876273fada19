/*
 * A stateless singleton function that constructs a new TileEntityCharmingTable on every
 * invocation.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable

object CharmingTableFactory: () -> TileEntityCharmingTable {
    override fun invoke() = TileEntityCharmingTable()
}
