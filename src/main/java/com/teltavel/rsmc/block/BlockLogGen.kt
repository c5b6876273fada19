/*
 * Log block whose harvest gives three logs and removes a different connected log, so the harvested
 * one stays in place. onHarvest first asks breakFurthestBlock to walk the blocks that are this
 * same instance. Only when nothing is connected does it test the position below with canPlantTree
 * and, on a match, set the harvested position to the kit sapling's default state.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.kit.WoodItemKit
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.block.material.Material
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import java.util.HashSet

class BlockLogGen(properties: Properties, particles: BlockAnimateTick, private val wood: WoodItemKit<*>) : BlockLogBase(properties, particles) {

    companion object {

        /**
         * True when the state at pos.func_177977_b() either has material Material.field_151578_c
         * or is exactly the Blocks.field_196658_i block; either match is enough.
         */
        private fun canPlantTree(world: World, pos: BlockPos): Boolean {
            val oneBelow = world.func_180495_p(pos.func_177977_b())
            return oneBelow.func_185904_a() == Material.field_151578_c || oneBelow.func_177230_c() === Blocks.field_196658_i
        }
    }

    override fun onHarvest(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState) {
        // An early return means another log was removed instead, so no sapling is placed.
        if (breakFurthestBlock(world, pos, state)) return

        if (canPlantTree(world, pos)) world.func_175656_a(pos, wood.sapling.func_176223_P())
    }

    /**
     * Keeps the harvested log in place and removes the furthest connected log instead.
     */
    private fun breakFurthestBlock(world: World, pos: BlockPos, state: BlockState): Boolean {
        // A fresh set for each harvest, so positions marked by earlier walks never block this one.
        val lastPos = getFurthestPosition(HashSet(), world, pos)
        // Identity works here because getFurthestPosition returns the very reference it was given
        // when no connected block was found.
        if (lastPos === pos) return false

        world.func_180501_a(pos, state, 2)
        world.func_175656_a(lastPos, Blocks.field_150350_a.func_176223_P())
        return true
    }

    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        return listOf(wood.log.stack(3))
    }

    private fun checkPosition(positions: Set<BlockPos>, world: World, pos: BlockPos): Boolean {
        val state = world.func_180495_p(pos)
        return state.func_177230_c() === this && !positions.contains(pos)
    }

    private fun getFurthestPosition(
        positions: MutableSet<BlockPos>,
        world: World,
        pos: BlockPos
    ): BlockPos {
        // Marking before recursing keeps a loop of logs from being walked again and limits the
        // walk to the connected logs.
        positions.add(pos)

        // Depth-first in the order up, north, south, west, east: the first neighbour that matches
        // is followed to its end, which is returned without trying the rest; for a chain A, B, C
        // where each is the first match of the one before, starting at A yields C.
        val up = pos.func_177984_a()
        val upFurthest = check(positions, world, up)
        if (upFurthest != null)
            return upFurthest

        val north = pos.func_177978_c()
        val northFurthest = check(positions, world, north)
        if (northFurthest != null)
            return northFurthest

        val south = pos.func_177968_d()
        val southFurthest = check(positions, world, south)
        if (southFurthest != null)
            return southFurthest

        val west = pos.func_177976_e()
        val westFurthest = check(positions, world, west)
        if (westFurthest != null)
            return westFurthest

        val east = pos.func_177974_f()
        val eastFurthest = check(positions, world, east)
        if (eastFurthest != null)
            return eastFurthest

        // No unvisited matching neighbour is left, so this position is the end of the chain.
        return pos
    }

    /**
     * Null tells the caller to move on to its next neighbour.
     */
    private fun check(positions: MutableSet<BlockPos>, world: World, pos: BlockPos) = if (checkPosition(positions, world, pos)) getFurthestPosition(positions, world, pos)
    else null

}
