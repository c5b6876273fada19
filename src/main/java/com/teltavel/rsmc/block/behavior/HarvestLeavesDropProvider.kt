package com.teltavel.rsmc.block.behavior

import com.teltavel.rsmc.library.kit.HarvestProvider
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

private const val SEED_CHANCE = 0.05

/**
 * Harvest of fruit and berry leaves: between min and max of the kit's produce,
 * and now and then a seed, as leaves drop saplings
 */
class HarvestLeavesDropProvider(private val min: Int, private val max: Int, private val kit: HarvestProvider) : DropProvider {
    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        val rand = world.field_73012_v
        val harvest = ItemStack(kit.harvest, min + rand.nextInt(max - min + 1))
        return if (rand.nextDouble() < SEED_CHANCE) listOf(harvest, ItemStack(kit.seed)) else listOf(harvest)
    }
}
