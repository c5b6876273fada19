/*
 * Derives a fruit tree's plant data from its fruit kit. The number of growth phases is twice the
 * kit's tier value, truncated. Planting gives a quarter of the kit's experience, and checking
 * health gives four times the square of that quarter. Constructing one also registers the seed's
 * Farming guide entry.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import kotlin.math.pow

class FruitTreeData(kit: FruitItemKit<*>) : PlantData {
    /**
     * Truncates: a tier value of 2.5 gives 5 phases and 2.7 also gives 5.
     */
    override val phases            = (kit.tierValue * 2.0).toInt()
    override val seed              = kit.seed
    override val block             = kit.farming
    override val generator         = kit.feature as BlockGenerator
    override val plantSeed         = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience / 4.0)
    /**
     * With kit experience 40, planting gives 10 and checking health gives 10² × 4 = 400.
     */
    override val checkHealth       = SkillRequirements().require(Skills.FARMING, kit.level, (kit.experience / 4.0).pow(2) * 4)
    /**
     * At 24000 ticks per phase, a 5-phase tree needs 120000 ticks in total.
     */
    override val phaseTime         = 24000
    override val diseaseChance     = 0.2
    override val farmingPatch      = FarmingPatches.fruit

    /**
     * This init block sits after the property initialisers, so `seed` is already set when
     * initGuide reads it.
     */
    init {
        initGuide(kit.level, "fruit")
    }

}
