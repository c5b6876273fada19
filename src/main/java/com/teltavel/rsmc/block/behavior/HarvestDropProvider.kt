/*
 * Crop drop rule: each harvest yields one stack of the kit's harvest item, its count drawn from
 * the world's random source.
 */
package com.teltavel.rsmc.block.behavior

import com.teltavel.rsmc.library.kit.HarvestProvider
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * Harvest of a crop: between min and max of the kit's produce
 */
class HarvestDropProvider(private val min: Int, private val max: Int, private val kit: HarvestProvider) : DropProvider {
    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        // nextInt(max - min + 1) gives 0 to max-min, so min 2 and max 4 yield 2, 3 or 4.
        return listOf(ItemStack(kit.harvest, min + world.field_73012_v.nextInt(max - min + 1)))
    }
}
