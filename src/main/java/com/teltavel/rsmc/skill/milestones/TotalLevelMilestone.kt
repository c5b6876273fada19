/*
 * Celebrates when the sum of currentLevel over every skill in Skills.skills equals level exactly.
 * attemptTrigger reads the entity's rsmc skill set and calls celebrate on a match. celebrate
 * spawns a firework rocket at the entity's position, plays a sound near it and sends a translated
 * message with level.
 */
package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.FireworkRocketEntity
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

class TotalLevelMilestone(
    private val level: Int
) : SkillMilestone {
    override fun attemptTrigger(entity: LivingEntity, skill: Skill) {
        val world = entity.field_70170_p
        if (world.field_72995_K) return
        val skillSet = entity.rsmc.skills
        // The sum is totalled again on every call, and the skill passed in plays no part. For
        // example, with level 500, a sum of 500 triggers, while 499 or 501 does not.
        if(Skills.skills.sumBy {
                skillSet.getSkill(it).currentLevel
            } == level){
            celebrate(entity, world)
        }
    }

    private fun celebrate(entity: LivingEntity, world: World) {
        val posX = entity.field_70165_t
        val posY = entity.field_70163_u
        val posZ = entity.field_70161_v

        val milestoneRocket = Skills.makeFirework(0, 1, 2, 1, intArrayOf(Colors.COLOR_YELLOW, Colors.COLOR_MAGENTA, Colors.COLOR_CYAN))
        world.func_217376_c(FireworkRocketEntity(world, posX, posY, posZ, milestoneRocket))
        // The sound plays half a block off the rocket's spawn point on each axis.
        world.func_184134_a(
            posX + 0.5,
            posY + 0.5,
            posZ + 0.5,
            SoundEvents.field_187802_ec,
            SoundCategory.PLAYERS,
            2f,
            0.5f * world.field_73012_v.nextFloat() + 1f,
            false
        )
        entity.func_145747_a(TranslationTextComponent("info.milestone.total_level", level))
    }
}
