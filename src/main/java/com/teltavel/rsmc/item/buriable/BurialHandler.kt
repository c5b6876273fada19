package com.teltavel.rsmc.item.buriable

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld

/** What happens to items buried by filling the hole at [pos]: the held (off-hand) stack, or the dropped items. */
interface BurialHandler {
    fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, stack: ItemStack)
    fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>)
}
