/*
 * Describes a slayer monster. It builds a guide entry from its entity type, icon and required
 * Slayer level. The entry is registered under the monsters category in onAdded and taken out in
 * onRemoved. Its attack scripts are combined into one verdict on whether an attack is allowed.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SlayerMonsterScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessageResult
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.TitledItemGuide

import net.minecraft.entity.EntityType
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent

class SlayerMonster(entity: EntityType<*>, itemIcon: ItemStack, val requirements: SkillRequirements, private val scripts :  List<SlayerMonsterScript>) : PluginObject {
    private val guide : TitledItemGuide

    init {
        val requirement = requirements.getRequirement(Skills.SLAYER)
        // Stays 0 when the requirements hold no Slayer entry.
        var level = 0

        if(requirement != null){
            level = requirement.level
        }

        // The same func_212546_e value fills the title and both translation arguments.
        guide = TitledItemGuide(
            level,
            itemIcon,
            entity.func_212546_e(),
            TranslationTextComponent("guide.slayer.monster.notification", entity.func_212546_e()),
            TranslationTextComponent("guide.slayer.monster.description", entity.func_212546_e())
        )
    }

    fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper) : BooleanMessageResult {
        // Scripts that return null give no verdict and are dropped.
        val results = scripts.mapNotNull {
            it.attemptAttack(attacker, victim, world)
        }

        // Any success wins; otherwise the first failure is returned. If no results remain, because
        // there are no scripts or all returned null, the attack is allowed. For example, [fail A,
        // success B] gives B, and [fail A, fail C] gives A.
        return results.firstOrNull { it.success } ?: results.firstOrNull() ?: BooleanMessageResult(true, null)
    }

    override fun onAdded() {
        Skills.SLAYER.skillGuide.addGuide(guide,"guide.slayer.category.monsters")
    }

    override fun onRemoved() {
        // Uses the same guide object and category key that onAdded registered.
        Skills.SLAYER.skillGuide.removeGuide(guide, "guide.slayer.category.monsters")
    }

}
