/*
 * Builds crop PlantData from a CropItemKit, taking phases, seed, block and feature from the kit
 * and fixing phase time, disease chance and patch type, then calls initGuide with the kit level.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches

class CropData(kit: CropItemKit) : PlantData {
    override val phases  = kit.phases
    override val seed    = kit.seed
    override val block   = kit.farming
    override val generator = kit.feature
    /**
     * Both requirements use the kit level; planting passes half the kit experience and the health
     * check five times it, so experience 20 gives 10.0 and 100.0.
     */
    override val plantSeed = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience / 2.0)
    override val checkHealth = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 5.0)
    override val phaseTime         = 6000
    override val diseaseChance     = 0.1
    override val farmingPatch      = FarmingPatches.crop

    init {
        initGuide(kit.level, "crop")
    }

}
