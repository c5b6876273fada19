package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.skill.Skill
import net.minecraft.entity.LivingEntity

/**
 * A celebration that checks itself whenever a skill of the entity levels up.
 */
interface SkillMilestone {
    /**
     * Runs on every level-up, so it must decide for itself whether to fire.
     */
    fun attemptTrigger(entity: LivingEntity, skill: Skill)
}
