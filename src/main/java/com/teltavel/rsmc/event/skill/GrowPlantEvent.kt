package com.teltavel.rsmc.event.skill

import net.minecraft.block.Block
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player harvests the grown farming [block] at [pos]. */
@Cancelable
class GrowPlantEvent(player: PlayerEntity, val world: World, val pos: BlockPos, val block: Block) : LivingEvent(player)
