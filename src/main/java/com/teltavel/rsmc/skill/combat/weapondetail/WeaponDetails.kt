package com.teltavel.rsmc.skill.combat.weapondetail

import net.minecraft.item.ItemStack

/**
 * Answers are per stack, so one item can differ by stack data.
 */
interface WeaponDetails {
    fun isTwoHanded(stack: ItemStack): Boolean

    /** Milliseconds between two melee attacks, before the fighting style. */
    fun getMeleeAttackTime(stack: ItemStack): Long
}
