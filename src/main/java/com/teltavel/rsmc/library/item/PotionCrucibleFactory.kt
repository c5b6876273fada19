package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.tileentity.TileEntityPotionCrucible

private object PotionCrucibleFactory: () -> TileEntityPotionCrucible {
    override fun invoke() = TileEntityPotionCrucible()
}
