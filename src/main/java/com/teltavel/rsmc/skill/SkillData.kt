package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.rsmc
import net.minecraft.entity.LivingEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/**
 * A level requirement in one skill and the experience given for meeting it.
 */
class SkillData(val skillBase: SkillBase, val level: Int, val experience: Double) {

    fun canAccess(entity: LivingEntity) = entity.rsmc.skills[skillBase].effectiveLevel >= level

    val failureText: ITextComponent
        get() = TranslationTextComponent("info.skill.requirement", level, skillBase.displayName)

    /**
     * Gives the experience for completing the action the given number of times.
     * Only the server adds it; the client learns of it through the experience message.
     */
    fun onComplete(entity: LivingEntity, times: Int) {
        if (experience <= 0 || entity.field_70170_p.field_72995_K) return
        entity.rsmc.skills[skillBase].addXP(experience * times, entity)
    }
}
