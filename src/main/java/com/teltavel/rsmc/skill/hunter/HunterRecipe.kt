/*
 * Declares what a trap needs from a catch it can make: checks on the entity and the trap's place,
 * a catch chance, and a completion hook.
 */
package com.teltavel.rsmc.skill.hunter

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * Something a trap can catch
 */
interface HunterRecipe {
    fun canEntityAccess(entity: LivingEntity): Boolean
    fun matches(world: World, pos: BlockPos): Boolean
    fun onComplete(player: PlayerEntity)
    fun calculateCatchChance(entity: LivingEntity): Double
}
