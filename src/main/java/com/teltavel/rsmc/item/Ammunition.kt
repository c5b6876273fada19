package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.projectile.AbstractArrowEntity
import net.minecraft.item.ItemStack
import net.minecraft.world.World

/** Ammunition a bow fires from the AMMO slot. */
interface Ammunition {
    val requirements: SkillRequirements

    /** Whether the bow can fire this ammunition. */
    fun isValid(bow: ItemStack): Boolean

    fun createEntity(world: World, stack: ItemStack, shooter: PlayerEntity): AbstractArrowEntity
}
