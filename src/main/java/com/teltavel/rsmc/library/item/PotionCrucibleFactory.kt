/*
 * A stateless singleton function that constructs a new TileEntityPotionCrucible on every
 * invocation.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.tileentity.TileEntityPotionCrucible

object PotionCrucibleFactory: () -> TileEntityPotionCrucible {
    override fun invoke() = TileEntityPotionCrucible()
}
