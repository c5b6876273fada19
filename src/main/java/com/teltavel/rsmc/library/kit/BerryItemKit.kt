/*
 * Bundles one berry bush's leaves block, farming block, seed, berry and world feature, deriving
 * its numbers from tierValue. Fields are built in declaration order during construction. Later,
 * mapValues prices the berry from the seed, and postInit puts the farming requirement on the
 * leaves.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.colors.PlantColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.BushData
import com.teltavel.rsmc.world.gen.feature.bush.BerryBushFeature

import net.minecraft.item.Item

class BerryItemKit(name: String, val tierValue: Double, val phases: Int, val color: Int) :
	ItemKit(name, 1.0f / tierValue.toFloat()),
	HarvestProvider {

	/**
	 * Example with tierValue 2.5: level 15, experience 2.5 × 3.5 = 8.75, featureChance 30. The kit
	 * is given 1 / 2.5 = 0.4.
	 */
	val level: Int = ((tierValue - 1) * 10).toInt()
	val experience = tierValue * (tierValue + 1)

	/**
	 * The leaves get the same level and experience that postInit later requires for breaking them.
	 */
	val leaves = ItemFactories.harvestLeaves("block_leaves_$name", level, experience, this, Colors.COLOR_LEAVES_OAK, color)

	val farming = ItemFactories.farming("block_farming_bush_$name",
			PlantColorHandler(
			Colors.COLOR_WOOD_COMMON,
			Colors.COLOR_LEAVES_OAK,
			color
	))

	override val seed = ItemSeed(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_bush_seed_$name").tint(color)

	override val harvest = Item(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_berry_$name").tint(0xff_ff_ff, color)

	/**
	 * A new BushData is built on every read.
	 */
	val plantData
		get() = BushData(this)

	/**
	 * Built from the leaves block's default state, so leaves must already be initialised above.
	 */
	val feature = BerryBushFeature(leaves.func_176223_P()).pre("feature_bush_$name")
	val featureChance = ((tierValue - 1) * 20).toInt()

	override fun mapValues() {
		// A quarter of whatever value the seed holds when this runs; a seed worth 20 gives 5.
		harvest.value = seed.value / 4
	}

	override fun postInit() {
		leaves.setBreakRequirement(SkillRequirements().require(Skills.FARMING, level, experience))
	}
}
