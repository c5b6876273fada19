/*
 * Cancelable event for planting a seed stack at a position in a world; its subject may be any
 * living entity.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
class PlantSeedEvent(entity: LivingEntity, val world: IWorld, val pos: BlockPos, val seed: ItemStack) : LivingEvent(entity)
