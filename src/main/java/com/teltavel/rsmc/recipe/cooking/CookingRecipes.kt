/*
 * Builds the cooking recipe registry once, when the object initialises, keyed by the first input's
 * func_77973_b, and serves lookups through getRecipe. Each addRecipe call wraps a cooking level
 * and experience in SkillRequirements and pairs them with a no-burn level. It also registers a
 * CookingGuide under a guide.cooking.category key. Last, the init block registers a mapper with
 * ItemValueMappers that lists every recipe's inputs and outputs.
 */
package com.teltavel.rsmc.recipe.cooking

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.CookingGuide
import com.teltavel.rsmc.util.ItemValueMappers

import java.util.HashMap

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.Items

object CookingRecipes {
	/**
	 * A later recipe with the same first input item replaces the earlier one here, though its
	 * guide entry is still added.
	 */
	private val recipes = HashMap<Item, CookingRecipe>()

	init {
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_151147_al), ItemStack(Items.field_151157_am))
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_151082_bd), ItemStack(Items.field_151083_be))
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_151076_bf), ItemStack(Items.field_151077_bg))
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_179558_bo), ItemStack(Items.field_179559_bp))
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_179561_bm), ItemStack(Items.field_179557_bn))
		addRecipe("vanilla", 0, 12.5, 35, ItemStack(Items.field_151174_bG), ItemStack(Items.field_151168_bH))
		addRecipe("vanilla", 25, 75.0, 65, ItemStack(Items.field_196086_aW), ItemStack(ItemLibrary.kit_cod.cooked))
		addRecipe("vanilla", 30, 87.5, 71, ItemStack(Items.field_196087_aX), ItemStack(ItemLibrary.kit_salmon.cooked))

		for (fish in ItemLibrary.fishKits)
			// Fish kits supply their own level and noBurn, and their experience is scaled by 1.25,
			// so 40.0 becomes 50.0.
			addRecipe("fish", fish.level, fish.experience * 1.25, fish.noBurn, fish.raw.stack, fish.cooked.stack)

		addRecipe("meat", 11, 62.0, 48, ItemLibrary.item_raw_bird.stack, ItemLibrary.item_cooked_bird.stack)
		addRecipe("meat", 21, 82.5, 60, ItemLibrary.item_raw_kebbit.stack, ItemLibrary.item_cooked_kebbit.stack)

		// noBurn 0 is at or below level 0, so useRecipe sets the success rate to 1.0 and this
		// recipe never burns.
		addRecipe("misc", 0, 1.0, 0, ItemLibrary.item_seaweed.stack, ItemLibrary.item_soda_ash.stack)

		// The lambda reads recipes.values each time it is called, so it reflects whatever the map
		// holds then.
		ItemValueMappers.addMapper { recipes.values.map { it.inputs to it.outputs } }
	}

	private fun addRecipe(category: String, level: Int, experience: Double, noBurn: Int, input: ItemStack, vararg outputs: ItemStack) {
		addRecipe(category, level, experience, noBurn, arrayOf(input), *outputs)
	}

	private fun addRecipe(category: String, level: Int, experience: Double, noBurn: Int, inputs: Array<ItemStack>, vararg outputs: ItemStack) {
		// The map key comes from the first input, so an empty array makes require throw
		// IllegalArgumentException.
		require(inputs.isNotEmpty())
		val recipe = CookingRecipe(SkillRequirements().require(Skills.COOKING, level, experience), noBurn, inputs, arrayOf(*outputs))
		val item = inputs.first().func_77973_b()
		recipes[item] = recipe
		val guide = CookingGuide(recipe)
		Skills.COOKING.skillGuide.addGuide(guide, "guide.cooking.category.$category")
	}

	fun getRecipe(item: Item): CookingRecipe? = recipes[item]
}
