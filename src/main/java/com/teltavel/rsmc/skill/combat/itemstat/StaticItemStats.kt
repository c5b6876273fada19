/*
 * Item stats set per skill by index assignment (`stats[skill] = n`). Setting a skill again
 * overwrites its value, and an unset skill gives 0 for any stack.
 */
package com.teltavel.rsmc.skill.combat.itemstat

import com.teltavel.rsmc.skill.SkillBase
import net.minecraft.item.ItemStack

class StaticItemStats : ItemStats {
    private val stats = HashMap<SkillBase, Int>()

    operator fun set(skill: SkillBase, value: Int) {
        stats[skill] = value
    }

    override fun getStat(stack: ItemStack, skill: SkillBase) = stats[skill] ?: 0
}
