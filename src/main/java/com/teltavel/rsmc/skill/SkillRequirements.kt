package com.teltavel.rsmc.skill

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TextFormatting
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

class SkillRequirements : Comparable<SkillRequirements> {
    private val skillData = ArrayList<SkillData>()

    fun use(block: (SkillData) -> Unit) {
        skillData.forEach(block)
    }

    fun require(skill: SkillBase, level: Int, experience: Double = 0.0) : SkillRequirements = require(SkillData(skill, level, experience))
    /**
     * Experience-only requirements record level 0.
     */
    fun require(skill: SkillBase, experience: Double) : SkillRequirements = require(SkillData(skill, 0, experience))

    fun require(data: SkillData) : SkillRequirements {
        skillData += data
        return this
    }

    /**
     * Mean level, truncated by integer division: levels 10 and 15 give 12. With no requirements it
     * is 0.
     */
    val level get() = if (skillData.isEmpty()) 0 else skillData.sumBy { it.level } / skillData.size

    /**
     * Attempts to locate the specified SkillData by the given SkillBase parameter.
     */
    fun getRequirement(skill: SkillBase) = skillData.find { it.skillBase == skill }

    /**
     * Checks if the specified entity has met all of the skill requirements.
     * Will return TRUE if the entity is a player in creative mode
     */
    fun canAccess(entity: LivingEntity): Boolean {
        if (entity is PlayerEntity && entity.func_184812_l_())
            return true
        return getFailedRequirement(entity) == null
    }

    /**
     * Returns the first SkillData object that the entity has failed to meet the requirements for.
     * Returns null if the entity meets all requirements.
     * Will ignore any checks if the entity is a player in Creative mode
     */
    fun getFailedRequirement(entity: LivingEntity): SkillData? {
        if (entity is PlayerEntity && entity.func_184812_l_())
            return null
        // Requirements are checked in the order they were added, so the earliest failing one is
        // reported.
        return skillData.find { !it.canAccess(entity) }
    }

    /**
     * @return Returns true if the entity has successfully met all of the requirements.
     * Will return false if the entity has failed any of the requirements, and notify the entity of the failure in chat.
     * Has a cooldown of 4 seconds between each chat notification.
     */
    fun checkAndNotify(world: World?, entity: LivingEntity): Boolean {
        val failed = getFailedRequirement(entity) ?: return true
        val currentTime = System.currentTimeMillis()
        // The stored value is the earliest time another notice may be sent, not the time of the
        // last one.
        if (currentTime < (entity.persistentData.func_74763_f("lastFailureNotify"))) {
            return false
        }
        // The deadline is stored before the world check, so the 4000 ms cooldown starts even when
        // no chat message is sent. A failure at time t suppresses notices until t + 4000.
        entity.persistentData.func_74772_a("lastFailureNotify", currentTime + 4000)
        if (world == null || world.field_72995_K) {
            entity.func_145747_a(failed.failureText)
        }
        return false
    }

    /**
     * Applies all of the data values to the specified entity.
     */
    fun applyAll(entity: LivingEntity, times: Int = 1) {
        skillData.forEach { it.onComplete(entity, times) }
    }

    /**
     * Returns a list of StringTextComponent with formatting applied, depending on if the specified entity has reached the required skill level requirement.
     * GREEN if it has, RED if it hasn't
     */
    fun getTextComponents(entity: LivingEntity) : List<StringTextComponent> {
        return skillData.map {
            val color = if (it.canAccess(entity)) TextFormatting.GREEN else TextFormatting.RED
            val translated = TranslationTextComponent("tooltip.skill.requirement", it.level, it.skillBase.displayName).func_150254_d()
            // The colour's formatting code is prefixed to the flattened translated string, so the
            // whole line takes that colour.
            StringTextComponent(color.toString() + translated)
        }
    }

    override fun compareTo(other: SkillRequirements): Int {
        // Ordering uses only the single highest required level, not the average. An empty set
        // counts as 0, so sets with equal highest levels compare equal.
        val highest = skillData.maxByOrNull { it.level }?.level ?: 0
        val otherHighest = other.skillData.maxByOrNull { it.level }?.level ?: 0
        return highest.compareTo(otherHighest)
    }
}
