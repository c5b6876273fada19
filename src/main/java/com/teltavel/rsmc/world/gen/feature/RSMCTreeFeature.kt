/*
 * Provides a base tree feature whose subclasses supply a height roll and the block layout, using
 * trunk and leaf helpers that share the configured states. Trunks are placed upright, and leaves
 * are placed with distance 1 and only into air. The checked world-generation entry point verifies
 * soil and air, sets dirt below and then calls the subclass generate, while the unchecked overload
 * builds straight away.
 */
package com.teltavel.rsmc.world.gen.feature

import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.canSustainPlant
import com.teltavel.rsmc.world.setIfAir
import java.util.Random
import net.minecraft.block.Block
import net.minecraft.block.LeavesBlock
import net.minecraft.block.RotatedPillarBlock
import net.minecraft.util.Direction
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.MutableBoundingBox
import net.minecraft.world.IWorld
import net.minecraft.world.gen.IWorldGenerationReader
import net.minecraft.world.gen.feature.AbstractTreeFeature
import net.minecraft.world.gen.feature.NoFeatureConfig

abstract class RSMCTreeFeature(notify: Boolean, trunk: Block, leaf: Block): AbstractTreeFeature<NoFeatureConfig>({ NoFeatureConfig.deserialize(it) }, notify), BlockGenerator {
    private val trunk = trunk.defaultState.with(RotatedPillarBlock.AXIS, Direction.Axis.Y)
    private val leaf = leaf.defaultState.with(LeavesBlock.DISTANCE, 1)

    fun IWorld.trunk(pos: BlockPos) {
        // Removes any existing block first, so trunks replace whatever is at the position.
        removeBlock(pos, false)
        setBlockState(pos, trunk, 2)
    }

    fun IWorld.leaf(pos: BlockPos) {
        setIfAir(pos, leaf)
    }

    constructor(notify: Boolean, wood: WoodItemKit<*>): this(notify, wood.log_gen, wood.leaves)

    abstract fun getHeight(rand: Random): Int

    // Fails without placing anything when the soil cannot sustain the sapling for this height or
    // the base position is not air.
    final override fun func_208519_a(blocks: Set<BlockPos?>, reader: IWorldGenerationReader, rand: Random, pos: BlockPos, box: MutableBoundingBox): Boolean {
        val height = getHeight(rand)

        val world = reader as IWorld
        val soil = pos.down()
        val sapling = getSapling()
        if (world.canSustainPlant(soil, sapling, height)) {
            if(!world.isAirBlock(pos)) return false

            // Dirt goes under the base before the tree is built on it.
            setDirtAt(world, pos.down(), pos)
            generate(world, rand, pos, height)
            return true
        }

        return false
    }

    // Skips the soil and air checks, and places no dirt.
    final override fun generate(world: IWorld, rand: Random, pos: BlockPos) {
        val height = getHeight(rand)
        generate(world, rand, pos, height)
    }

    abstract fun generate(world: IWorld, rand: Random, pos: BlockPos, height: Int)
}
