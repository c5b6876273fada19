/*
 * Holds a plugin-defined variant of a living entity type and registers or unregisters it with
 * MobVariants as the plugin adds or removes it.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.skill.SkillSet
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity

class MobVariant(
    val name: String,
    val entityType: EntityType<out LivingEntity>,
    val weight: Float,
    val wild: Boolean,
    val skills: Array<SkillDef>,
    val drops: Array<String>?
) : PluginObject {

    /**
     * Builds a fresh SkillSet on each call. Skill defs without skill data are skipped and keep the
     * set's default level, and a repeated skill base ends with the last level listed.
     */
    fun getSkillSet() : SkillSet {
        val ret = SkillSet()

        skills.forEach {
            val data = it.getSkillData()
            if (data != null) {
                ret[data.skillBase].currentLevel = data.level
            }
        }

        return ret
    }

    override fun onAdded() {
        MobVariants.addVariant(this)
    }

    override fun onRemoved() {
        MobVariants.removeVariant(this)
    }
}
