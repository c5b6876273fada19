package com.teltavel.rsmc.event.skill

import net.minecraft.entity.LivingEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** An entity covers bones at [pos]; at most [amount] bones are buried. */
@Cancelable
class BuryBonesEvent(entity: LivingEntity, val world: IWorld, val pos: BlockPos, var amount: Int) : LivingEvent(entity)
