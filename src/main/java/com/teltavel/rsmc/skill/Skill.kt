package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.ExperienceMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetLevelMessage
import com.teltavel.rsmc.skill.milestones.AllSkillsTarget
import com.teltavel.rsmc.skill.milestones.SkillMilestone
import com.teltavel.rsmc.skill.milestones.TotalLevelMilestone
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.fml.network.PacketDistributor
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

/**
 * The state of one skill of one entity: its level, experience and temporary boost.
 */
class Skill(val skillBase: SkillBase) {
    var currentLevel = 1
    var experience = 0.0
        private set
    var boost = 0

    val effectiveLevel: Int
        get() = currentLevel + boost

    /**
     * How far the effective level is above the given level, where half of the level range counts 1.
     */
    fun getEffectiveness(level: Int = 0): Double = max(0.0, (effectiveLevel - level) / (MASTERY_LEVEL / 2.0))

    val effectiveness: Double
        get() = getEffectiveness(0)

    /**
     * Shortens a cooldown (ms) with the effective level: down to half the base time at level 99.
     */
    fun getCooldown(base: Long): Long = (base / (1.0 + effectiveness / 2)).toLong()

    val expSinceLastLevel: Double
        get() = max(0.0, experience - experienceForLevel(currentLevel))

    val expTilNextLevel: Double
        get() = if (currentLevel >= MAX_LEVEL) 0.0 else max(0.0, experienceForLevel(currentLevel + 1) - experience)

    val levelPercentage: Double
        get() = if (currentLevel >= MAX_LEVEL) 1.0
        else (expSinceLastLevel / (experienceForLevel(currentLevel + 1) - experienceForLevel(currentLevel))).coerceIn(0.0, 1.0)

    /**
     * Adds experience. On the server the level follows the experience, one level at a time, and the
     * player's client is sent the gain and the new level; on the client the gain is kept for the HUD.
     */
    fun addXP(exp: Double, entity: LivingEntity) {
        experience += exp
        if (entity.field_70170_p.field_72995_K) {
            entity.rsmc.skills.lastExpMessage = SkillMessage(this, exp, System.currentTimeMillis())
            return
        }
        val oldLevel = currentLevel
        val newLevel = levelForExperience(experience)
        if (entity is ServerPlayerEntity) {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { entity }, ExperienceMessage(skillBase, exp))
        }
        while (currentLevel < newLevel) {
            currentLevel++
            if (entity is PlayerEntity) onLevelChange(currentLevel - 1, entity)
        }
        if (entity is ServerPlayerEntity && currentLevel != oldLevel) {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { entity }, SetLevelMessage(skillBase, currentLevel))
        }
    }

    /**
     * After the level went up from oldLevel: the client shows the level-up and the guide entries
     * unlocked by the levels passed; the milestones check themselves on the server.
     */
    fun onLevelChange(oldLevel: Int, entity: PlayerEntity) {
        if (currentLevel <= oldLevel) return
        if (entity.field_70170_p.field_72995_K) {
            entity.func_145747_a(TranslationTextComponent("info.skill.level_up", skillBase.displayName, currentLevel))
            val guide = skillBase.skillGuide
            guide.categories.flatMap { guide.getGuides(it) }
                .filter { it.level in (oldLevel + 1)..currentLevel }
                .forEach { entry -> entry.notification?.let { entity.func_145747_a(it) } }
        }
        MILESTONES.forEach { it.attemptTrigger(entity, this) }
    }

    /**
     * Moves the boost one level towards 0.
     */
    fun normalizeBoost() {
        if (boost > 0) boost-- else if (boost < 0) boost++
    }

    fun writeToNBT(nbt: CompoundNBT) {
        nbt.func_74768_a("level", currentLevel)
        nbt.func_74780_a("experience", experience)
        nbt.func_74768_a("boost", boost)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        experience = nbt.func_74769_h("experience")
        currentLevel = if (nbt.func_74764_b("level")) nbt.func_74762_e("level") else levelForExperience(experience)
        boost = nbt.func_74762_e("boost")
    }

    companion object {
        const val MASTERY_LEVEL = 99
        const val MAX_LEVEL = 120

        /** Experience needed for each level (index = level), on RuneScape's curve. */
        private val LEVEL_EXPERIENCE = DoubleArray(MAX_LEVEL + 1).also { table ->
            var points = 0.0
            for (level in 2..MAX_LEVEL) {
                points += floor((level - 1) + 300.0 * 2.0.pow((level - 1) / 7.0))
                table[level] = floor(points / 4)
            }
        }

        private val MILESTONES: List<SkillMilestone> =
            listOf(AllSkillsTarget(50), AllSkillsTarget(MASTERY_LEVEL), AllSkillsTarget(MAX_LEVEL)) +
                    (500..Skills.skills.size * MAX_LEVEL step 500).map { TotalLevelMilestone(it) }

        fun experienceForLevel(level: Int): Double = LEVEL_EXPERIENCE[level.coerceIn(1, MAX_LEVEL)]

        fun levelForExperience(experience: Double): Int =
            (1..MAX_LEVEL).last { LEVEL_EXPERIENCE[it] <= experience }
    }
}
