/*
 * Bundles one crop's plant block, farming block, seed, harvest item and world feature, deriving
 * its numbers from tierValue. Fields are built in declaration order during construction. Later,
 * mapValues prices the harvest from the seed, and postInit adds the farming requirement for
 * breaking the plant.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.colors.CropColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.CropData
import com.teltavel.rsmc.world.gen.feature.crop.SingleBlockFeature

import net.minecraft.item.Item

class CropItemKit(name: String, val tierValue:Double, val phases: Int, val color: Int) :
	ItemKit(name, 1.0f / tierValue.toFloat()),
	SeedProvider,
	HarvestProvider {

	/**
	 * Example with tierValue 3: level 20, experience 27, featureChance 9, and 1/3 passed to the
	 * kit. Experience grows linearly with the tier, but the chance grows with its square.
	 */
	val level: Int = ((tierValue - 1) * 10).toInt()

	val experience = tierValue * 9

	val featureChance = (tierValue * tierValue).toInt()

	/**
	 * The plant gets the same level and experience that postInit later requires for breaking it.
	 */
	val plant = ItemFactories.harvestBlock(level, experience, this, 3, 8).pre("block_crop_$name", ItemGroups.farming)

	val farming = ItemFactories.farming("block_farming_crop_$name",
			CropColorHandler
	)

	override val seed = ItemSeed(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_crop_seed_$name").tint(color)

	override val harvest = Item(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_crop_$name").tint(0xff_ff_ff, color)

	/**
	 * A new CropData is built on every read.
	 */
	val plantData
		get() = CropData(this)

	/**
	 * Needs plant initialised above, since it uses the plant's default state.
	 */
	val feature = SingleBlockFeature(plant.func_176223_P()).pre("feature_crop_$name")

	override fun mapValues() {
		// The seed's value divided by four, e.g. 12 gives 3.
		harvest.value = seed.value / 4
	}

	override fun postInit() {
		plant.setBreakRequirement(SkillRequirements().require(Skills.FARMING, level, experience))
	}
}
