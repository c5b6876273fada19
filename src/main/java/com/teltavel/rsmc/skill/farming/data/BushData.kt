/*
 * Builds bush farming settings from a BerryItemKit: phases, seed, block and feature come from the
 * kit, while patch, phase time and disease chance are fixed.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches

class BushData(kit: BerryItemKit) : PlantData {
    override val phases  = kit.phases
    override val seed    = kit.seed
    override val block   = kit.farming
    override val generator = kit.feature
    /**
     * Both requirements use the kit's level; the health check scales its experience by 50 against
     * 3 for planting.
     */
    override val plantSeed = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 3.0)
    override val checkHealth = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 50.0)
    override val phaseTime         = 12000
    override val diseaseChance     = 0.2
    override val farmingPatch      = FarmingPatches.bush

    init {
        initGuide(kit.level, "bush")
    }

}
