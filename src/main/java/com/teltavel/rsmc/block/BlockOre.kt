/*
 * Ore block that becomes an empty-ore block when harvested and takes its drops from an injected
 * generator. onHarvest swaps in ItemLibrary.block_ore_empty and attaches a TileEntityEmptyOre that
 * carries respawnTicks and the harvested ore state.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import java.util.Random

class BlockOre(
    properties: Properties,
    requirements: SkillRequirements,
    private val respawnTicks: Int,
    private val oreDropGetter: (Random) -> List<ItemStack>
) : BlockAutoInject(properties) {

    override fun func_180664_k(): BlockRenderLayer = BlockRenderLayer.CUTOUT_MIPPED

    override fun onHarvest(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState) {
        // The original state stays in the parameter, so it can still be handed to the tile entity
        // on the next line.
        world.func_180501_a(pos, ItemLibrary.block_ore_empty.func_176223_P(), 2)
        world.func_175690_a(pos, TileEntityEmptyOre(respawnTicks, state))
    }

    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        // Drops are drawn using the world's field_73012_v Random, so each harvest can yield a
        // different list.
        return oreDropGetter(world.field_73012_v)
    }

}
