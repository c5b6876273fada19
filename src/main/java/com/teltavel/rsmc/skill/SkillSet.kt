/*
 * Holds one Skill per SkillBase for an entity, plus an ordered list of tracked skill bases, and
 * derives totals and a combat level from current levels. The map is filled from Skills.skills at
 * construction, and getSkill creates any missing entry on demand, so lookups by SkillBase never
 * yield null. writeToNBT and readFromNBT persist both the per-skill data, keyed by skill name, and
 * the tracked list.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.nbt.StringNBT
import net.minecraftforge.common.util.Constants

class SkillSet {
    private val skills = HashMap<SkillBase, Skill>()
    private val trackedSkillBases = arrayListOf<SkillBase>()
    var lastExpMessage: SkillMessage? = null

    init {
        Skills.skills.forEach{ skillBase ->
            skills[skillBase] = skillBase.newSkill()
        }
    }

    private fun calculateBase(type: CombatType): Double {
        val accuracy = get(type.accuracySkill).currentLevel
        val power = get(type.powerSkill).currentLevel
        val defence = get(type.defensiveSkill).currentLevel
        // The integer sum times 13 divided by 10.0 applies the 1.3 factor; e.g. accuracy 60, power
        // 60, defence 50 gives (156 + 50) / 4 = 51.5.
        return (((( accuracy + power ) * 13) / 10.0 ) + defence ) / 4.0
    }

    val trackedSkills: List<Skill> get() = trackedSkillBases.map { get(it) }

    /**
     * Sums only bases listed in Skills.skills, so entries added later through getSkill for other
     * bases are not counted.
     */
    val totalLevel: Int get() = Skills.skills.sumOf { get(it).currentLevel }

    val totalExp: Double get() = Skills.skills.sumOf { get(it).experience }

    /**
     * Calculates the combat level using the following formula:
     * ((Constitution + (Prayer + Summoning) / 2) / 4) + max(melee, ranged, magic);
     * Where each type is calculated as:
     * ((Accuracy + Power) * 1.3 + Defence) / 4
     */
    val combatLevel: Int get() {
        val hitpoints = get(Skills.CONSTITUTION).currentLevel
        val prayer = get(Skills.PRAYER).currentLevel
        val summoning = get(Skills.SUMMONING).currentLevel

        // Dividing by 2.0 keeps the half point; e.g. constitution 40, prayer 30, summoning 1 gives
        // (40 + 15.5) / 4 = 13.875.
        val base = (hitpoints + (prayer + summoning) / 2.0) / 4.0

        val melee = calculateBase(CombatTypes.melee)
        val ranged = calculateBase(CombatTypes.ranged)
        val magic = calculateBase(CombatTypes.magic)

        val comb = maxOf(melee, ranged)
        // toInt truncates the sum; e.g. 51.5 + 13.875 = 65.375 becomes 65.
        return (maxOf(comb, magic) + base).toInt()
    }

    fun toggleTracked(skillBase: SkillBase) {
        if(trackedSkillBases.contains(skillBase)) {
            trackedSkillBases.remove(skillBase)
        }
        else {
            trackedSkillBases.add(skillBase)
        }
    }

    fun normalizeBoosts() {
        skills.forEach { it.value.normalizeBoost() }
    }

    fun getSkill(skillBase: SkillBase): Skill {
        return skills.getOrPut(skillBase) { skillBase.newSkill() }
    }

    operator fun get(skillBase: SkillBase) = getSkill(skillBase)
    operator fun get(name: String) = Skills.getOrNull(name)?.let { getSkill(it) }

    fun writeToNBT(nbt: CompoundNBT) {
        skills.forEach { (skillBase, skill) ->
            val skillNbt = CompoundNBT()
            skill.writeToNBT(skillNbt)
            nbt.func_218657_a(skillBase.name, skillNbt)
        }
        val list = ListNBT()
        trackedSkillBases.forEach {
            list.add(StringNBT(it.name))
        }
        nbt.func_218657_a("trackedSkills", list)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        skills.forEach { (skillBase, skill) ->
            val skillNbt = nbt.func_74775_l(skillBase.name)
            skill.readFromNBT(skillNbt)
        }
        val list = nbt.func_150295_c("trackedSkills", Constants.NBT.TAG_STRING)
        repeat(list.size) { i ->
            val name = list.func_150307_f(i)
            // Stored names that Skills.getOrNull does not recognise are skipped.
            Skills.getOrNull(name)?.let { trackedSkillBases.add(it) }
        }
    }
}
