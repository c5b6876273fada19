package com.teltavel.rsmc.world.gen.feature.tree

import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.world.gen.feature.RSMCTreeFeature
import java.util.Random
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld

/**
 * A round tree of a wood kit's logs and leaves; higher tiers grow taller
 */
class WoodTreeFeature(notify: Boolean, private val wood: WoodItemKit<*>) : RSMCTreeFeature(notify, wood) {

    override fun getHeight(rand: Random): Int = 4 + rand.nextInt(3) + wood.tierValue.toInt() / 2

    override fun generate(world: IWorld, rand: Random, pos: BlockPos, height: Int) {
        for (y in height - 3..height) {
            val radius = if (y >= height - 1) 1 else 2
            for (x in -radius..radius) for (z in -radius..radius) {
                // Leave out some corners so the crown is round
                if (Math.abs(x) == radius && Math.abs(z) == radius && (y == height || rand.nextBoolean())) continue
                world.leaf(pos.func_177982_a(x, y, z))
            }
        }
        for (y in 0 until height) world.trunk(pos.func_177981_b(y))
    }
}
