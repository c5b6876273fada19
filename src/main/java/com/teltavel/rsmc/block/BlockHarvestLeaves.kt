/*
 * Implements leaves that pass their harvest drops to autoInject and then, only when
 * world.field_72995_K is false, clear a compost block under the position and apply skill
 * requirements scaled by the harvested count.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.DropProvider
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.skill.SkillRequirements

import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.block.LeavesBlock
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

class BlockHarvestLeaves(
    properties: Properties,
    private val requirements: SkillRequirements,
    private val dropProvider: DropProvider): LeavesBlock(properties) {

    override fun func_180657_a(world: World,
                               player: PlayerEntity,
                               pos: BlockPos,
                               state: BlockState,
                               te: TileEntity?,
                               stack: ItemStack) {
        val items = dropProvider.getDrops(player, world, pos, state)
        // dropProvider must return at least one stack, because the harvested count is taken from
        // the first stack only and is read before autoInject receives the list.
        val harvested = items[0].func_190916_E()
        autoInject(world, player, pos, state, items)
        // Below this point the code runs only when world.field_72995_K is false, so compost
        // removal and requirement application happen on one side of that flag.
        if (world.field_72995_K) return
        // Remove the compost block underneath
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() in ItemFactories.compostBlocks) {
            val below = pos.func_177977_b()
            world.func_180501_a(below, Blocks.field_150350_a.func_176223_P(), 2)
        }
        requirements.applyAll(player, harvested)
    }
}
