/*
 * Runs one cooking attempt for a player. A per-player cooldown kept as lastCookTime in
 * persistentData, the skill requirements and the ingredient check must pass in that order before a
 * CookItemEvent is posted. The event can cancel the attempt, and its cooldown and noBurn values
 * are read back after posting. The cooldown is written on both sides, but only the side where
 * field_72995_K is false rolls for burning, calls applyAll and gives the outputs. Ingredients are
 * consumed whether or not the food burns.
 */
package com.teltavel.rsmc.recipe.cooking

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.CookItemEvent
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.Random

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.MinecraftForge

class CookingRecipe(val requirements: SkillRequirements, private val noBurnLevel: Int,
										val inputs: Array<ItemStack>, val outputs: Array<ItemStack>) {
	private fun hasIngredients(player: PlayerEntity): Boolean {
		val inv = PlayerInventoryManager(player)
		return inputs.all { inv.hasItem(it) }
	}

	private fun consumeInputs(player: PlayerEntity) {
		for (it in inputs)
			PlayerInventoryManager(player).consumeItem(it)
	}

	private fun giveOutputs(player: PlayerEntity) {
		for (it in outputs) {
			val manager = PlayerInventoryManager(player)
			val stack = it.func_77946_l()
			manager.addItem(stack)
		}
	}

	fun useRecipe(player: PlayerEntity, random: Random): Boolean {
		// lastCookTime holds the earliest System.currentTimeMillis value at which cooking may
		// resume, as written after the event.
		if (player.persistentData.func_74763_f("lastCookTime") > System.currentTimeMillis())
			return false

		if (!requirements.checkAndNotify(player.field_70170_p, player))
			return false

		if (!hasIngredients(player)) {
			if (player.field_70170_p.field_72995_K)
				player.func_145747_a(TranslationTextComponent("info.cooking.ingredients"))
			return false
		}

		val skill = player.rsmc.skills.getSkill(Skills.COOKING)
		// getCooldown(2000) supplies the default wait, and it is added to currentTimeMillis, so it
		// is in milliseconds.
		val event = CookItemEvent(player, this.noBurnLevel, skill.getCooldown(2000))
		if (MinecraftForge.EVENT_BUS.post(event))
			return false
		player.persistentData.func_74772_a("lastCookTime", System.currentTimeMillis() + event.cooldown)

		if (player.field_70170_p.field_72995_K)
			return true

		val requiredLevel = requirements.getRequirement(Skills.COOKING)?.level ?: 0
		// Example: required level 20, noBurn 50 and effectiveLevel 35 give 15/30 × 0.5 + 0.5 =
		// 0.75. When noBurn is at or below the requirement, the rate is 1.0 and the food never
		// burns.
		val successRate = if (event.noBurn <= requiredLevel) 1.0
		else (skill.effectiveLevel - requiredLevel).toDouble() / (event.noBurn - requiredLevel) * 0.5 + 0.5
		if (random.nextDouble() >= successRate) {
			// Burnt
			player.func_145747_a(TranslationTextComponent("info.cooking.failure"))
		} else {
			requirements.applyAll(player)

			giveOutputs(player)
		}

		consumeInputs(player)
		return true
	}
}
