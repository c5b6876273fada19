/*
 * A stateless singleton function that constructs a new TileEntityCarpenterTable on every
 * invocation.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.tileentity.TileEntityCarpenterTable

object CarpenterTableFactory: () -> TileEntityCarpenterTable {
    override fun invoke() = TileEntityCarpenterTable()
}
