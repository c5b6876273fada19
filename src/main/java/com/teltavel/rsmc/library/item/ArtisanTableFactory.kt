/*
 * A stateless singleton function that constructs a new TileEntityArtisanTable on every invocation.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.tileentity.TileEntityArtisanTable

object ArtisanTableFactory: () -> TileEntityArtisanTable {
    override fun invoke() = TileEntityArtisanTable()
}
