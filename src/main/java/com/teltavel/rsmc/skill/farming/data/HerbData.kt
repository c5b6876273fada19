/*
 * Builds herb PlantData from a HerbItemKit; unlike crops, the phase count is fixed at four, the
 * phase time is twice as long and the disease chance is four times higher.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches

class HerbData(kit: HerbItemKit) : PlantData {
    override val seed    = kit.seed
    override val block   = kit.farming
    override val generator = kit.feature
    /**
     * Planting passes the kit experience unchanged and the health check ten times it, so
     * experience 20 gives 20 and 200.0.
     */
    override val plantSeed = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience)
    override val checkHealth = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 10.0)
    override val phases            = 4
    override val phaseTime         = 12000
    override val diseaseChance     = 0.4
    override val farmingPatch      = FarmingPatches.herb

    init {
        initGuide(kit.level, "herb")
    }

}
