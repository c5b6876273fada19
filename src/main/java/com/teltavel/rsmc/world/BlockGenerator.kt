package com.teltavel.rsmc.world

import java.util.Random
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld

/**
 * Places a full grown plant (tree, bush, crop or herb) at a position, without checks
 */
interface BlockGenerator {
    /**
     * There are no checks, so callers must test the spot first, e.g. with canSustainPlant.
     */
    fun generate(world: IWorld, rand: Random, pos: BlockPos)
}
