/*
 * Weapon details fixed at construction: every stack of the item has the same two-handedness and
 * melee attack time.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import net.minecraft.item.ItemStack

class StaticWeaponDetails(private val isTwoHanded: Boolean, private val attackTime: Long) : WeaponDetails {
    override fun isTwoHanded(stack: ItemStack) = isTwoHanded
    override fun getMeleeAttackTime(stack: ItemStack) = attackTime
}
