package com.teltavel.rsmc.item

import net.minecraft.block.BlockState
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack

interface EfficiencyProvider {
    /** The factor on the digging speed; negative when the entity may not break the block with this item. */
    fun getEfficiencyModifier(entity: LivingEntity, stack: ItemStack, state: BlockState): Float
}
