package com.teltavel.rsmc.skill.combat.itemstat

import com.teltavel.rsmc.skill.SkillBase
import net.minecraft.item.ItemStack

/** The bonuses (or penalties) an item gives to combat skills while held or worn. */
interface ItemStats {
    fun getStat(stack: ItemStack, skill: SkillBase): Int
}
