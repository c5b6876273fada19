package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.Skills

// A skill level (and the experience it gives); null for an unknown skill.
class SkillDef(val skill: String, val level: Int, val experience: Double?) {
    fun getSkillData(): SkillData? = Skills.getOrNull(skill)?.let { SkillData(it, level, experience ?: 0.0) }
}
