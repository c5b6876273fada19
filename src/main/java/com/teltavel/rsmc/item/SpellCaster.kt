package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack

/** An item that casts spells; its attack time is the bound spell's delay. */
interface SpellCaster : RightClickAttackProvider {
    fun getRequirements(stack: ItemStack): SkillRequirements

    /** Removes from the runes a spell needs those this caster supplies. */
    fun reduceRunes(stack: ItemStack, caster: LivingEntity, runes: MutableList<ItemStack>)
}
