/*
 * Grows a fruit tree 3 or 4 blocks high: leaves fill layers height - 2 to height, radius 2 below
 * and 1 on top, and a log trunk runs from pos through height - 1, capped by the top layer.
 */
package com.teltavel.rsmc.world.gen.feature.tree

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.gen.feature.RSMCTreeFeature
import java.util.Random
import net.minecraft.block.Block
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld

/**
 * A small fruit tree: a common log trunk under a crown of the fruit kit's harvestable leaves
 */
class FruitTreeFeature(notify: Boolean, leaves: Block) : RSMCTreeFeature(notify, ItemLibrary.kit_wood_common.log, leaves) {

    override fun getHeight(rand: Random): Int = 3 + rand.nextInt(2)

    override fun generate(world: IWorld, rand: Random, pos: BlockPos, height: Int) {
        for (y in height - 2..height) {
            val radius = if (y == height) 1 else 2
            for (x in -radius..radius) for (z in -radius..radius) {
                // At radius 2 this drops only the four (±2, ±2) corners; at radius 1 it skips
                // nothing.
                if (Math.abs(x) + Math.abs(z) > radius + 1) continue
                world.leaf(pos.func_177982_a(x, y, z))
            }
        }
        for (y in 0 until height) world.trunk(pos.func_177981_b(y))
    }
}
