package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.hunter.HunterTrapManager
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.util.WeightedObjects

import java.util.Random
import java.util.UUID

import kotlin.math.pow

import net.minecraft.block.Blocks
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

private const val TRIGGER_TIME_MIN = 100 // Nominally 5 seconds
private const val TRIGGER_TIME_MAX = 600 // Nominally 30 seconds
private const val COLLAPSE_TARGET = 30.0

private const val KEY_OWNER_UUID = "ownerUUID"
private const val KEY_TRIGGER = "triggerTimer"
private const val KEY_CHANCE = "failChance"
private const val KEY_SECOND_TIMER = "secondTimer"

class TileEntityBirdSnare: TileEntity(TileEntityLibrary.tile_entity_bird_snare), ITickableTileEntity {

	private var ownerUUID: UUID? = null
	private var triggerTimer = 0
    private var failChance = 0.0
    private var collapseTimer = 0

	fun init(entity: LivingEntity) {
		val random = entity.func_70681_au()
        triggerTimer = getTriggerTime(random)
        ownerUUID = entity.func_110124_au()
        // The fail chance is fixed from the Hunter skill at placement. Later skill changes do not
        // affect an existing trap.
        failChance = chanceToFail(entity)
	}

	fun isOwner(entity: LivingEntity): Boolean {
		return entity.func_110124_au() == ownerUUID
	}

	private fun getTriggerTime(r: Random): Int {
        // nextInt excludes its bound, so the +1 makes the range 100 to 600 inclusive.
        return TRIGGER_TIME_MIN + r.nextInt((TRIGGER_TIME_MAX - TRIGGER_TIME_MIN) + 1)
    }

	override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
		compound.func_74768_a(KEY_TRIGGER, triggerTimer)
		// A missing owner is stored as the string "null", and the load below checks for that
		// string.
		compound.func_74778_a(KEY_OWNER_UUID, ownerUUID.toString())
        compound.func_74780_a(KEY_CHANCE, failChance)
        compound.func_74768_a(KEY_SECOND_TIMER, collapseTimer)

		return super.func_189515_b(compound)
	}

	override fun func_145839_a(compound: CompoundNBT) {
		super.func_145839_a(compound)

		triggerTimer = compound.func_74762_e(KEY_TRIGGER)
        failChance = compound.func_74769_h(KEY_CHANCE)
        collapseTimer = compound.func_74762_e(KEY_SECOND_TIMER)
		val ownerUUIDString = compound.func_74779_i(KEY_OWNER_UUID)
		// Skipping "null" keeps UUID.fromString from throwing on a trap that has no owner.
		if (ownerUUIDString != "null") {
			ownerUUID = UUID.fromString(ownerUUIDString)
		}
	}

	override fun func_189517_E_(): CompoundNBT {
		return this.func_189515_b(CompoundNBT())
	}

	override fun handleUpdateTag(tag: CompoundNBT) {
		this.func_145839_a(tag)
	}

	private fun checkSetup(world: World): Boolean {
		val radius = 1
		for (x in -radius..radius) {
			for (z in -radius..radius) {
				// The area above the snare must be empty
				if (!world.func_175623_d(field_174879_c.func_177982_a(x, 1, z))) return false
				// The blocks around the snare itself must be empty too
				if ((x != 0 || z != 0) && !world.func_175623_d(field_174879_c.func_177982_a(x, 0, z))) return false
			}
		}

		return true
	}

	/**
	 * @return true if it is set and will periodically cause hunter catches. Otherwise the trap is dropped as an item and removed.
	 */
	private fun isSet(world: World): Boolean {
		// This runs every server tick before any timer, so blocking the space around the snare
		// drops it as an item at once.
		if (checkSetup(world))
			return true

		val x = field_174879_c.func_177958_n().toDouble()
		val y = field_174879_c.func_177956_o().toDouble()

		val item = ItemEntity(world, x, y, field_174879_c.func_177952_p().toDouble(), ItemLibrary.block_trap_bird_snare.stack)
		world.func_217376_c(item)
		destroyTrap(world)
		val ownerUUID = this.ownerUUID
		if (ownerUUID != null) {
			val player = world.func_217371_b(ownerUUID)
			if (player != null) {
				player.func_145747_a(TranslationTextComponent("info.trap.set_faster"))
			}
		}

		return false
	}

	private fun sendTranslated(player: PlayerEntity, key: String) {
		player.func_145747_a(TranslationTextComponent(key, field_174879_c.func_177958_n(), field_174879_c.func_177952_p()))
	}

	override fun func_73660_a() {
		val world = field_145850_b ?: return
		if (world.field_72995_K) return
		if (!isSet(world)) return

		// An ownerless trap never counts down and never collapses.
		val uuid = ownerUUID ?: return
		val player = world.func_217371_b(uuid)

		// Failure 'seconds' timer
		collapseTimer = (collapseTimer + 1) % 20
		if (collapseTimer == 0) {
			// Every second, roll to see if it should fail
			if (world.field_73012_v.nextDouble() < failChance) {
				if (player != null) {
					sendTranslated(player, "info.trap.collapse")
				}
				destroyTrap(world)
				return
			}
		}

		// Handle the normal tick timer's tick and return while it is still above 0
		triggerTimer--
		if (triggerTimer > 0) return

		// Without the owner in the world the trap is removed
		if (player == null) {
			destroyTrap(world)
			return
		}

		// Get the bird snare recipes matching this player and location
		val list = HunterTrapManager.findMatchingRecipes(HunterTrapType.BIRD_SNARE, player, world, field_174879_c)

		// If the list is empty, there are no recipes, so:
		// Send the nothing to catch message, trigger tile removal, and return
		if (list.isEmpty()) {
			sendTranslated(player, "info.trap.nothing_to_catch")
			destroyTrap(world)
			return
		}

		// Get a random recipe from weighted recipes based on chance returned from recipe
		val weighted = WeightedObjects.getRandomItem(world.field_73012_v, list)
		val recipe = weighted?.theObject

		// if the recipe is null, send nothing to catch message and remove the tile
		if (recipe == null) {
			sendTranslated(player, "info.trap.nothing_to_catch")
			destroyTrap(world)
			return
		}

		// Calculate the catch chance of the recipe for this player
		val chance = recipe.calculateCatchChance(player)
		// With catch chance c, the outcomes are: catch with probability c, failure with (1-c)^2,
		// retry with (1-c)c. For c=0.4, that is 0.4, 0.36 and 0.24.
		if (world.field_73012_v.nextDouble() < chance) {
			// Is in our favour...
			recipe.onComplete(player)
			destroyTrap(world)
		} else if (world.field_73012_v.nextDouble() < 1 - chance) {
			// Is not in our favour...
			sendTranslated(player, "info.trap.failure")
			destroyTrap(world)
		} else {
			// Reset values (try to catch again soon)
			triggerTimer = getTriggerTime(world.field_73012_v)
		}
	}

	private fun destroyTrap(world: World) {
		world.func_180501_a(field_174879_c, Blocks.field_150350_a.func_176223_P(), 2)
	}

    /**
     * Chance to fail before completing
     */
    private fun chanceToFail(entity: LivingEntity): Double {
        val baseChance = HunterTrapType.BIRD_SNARE.baseFailChance
        val masteryEffectiveness = entity.rsmc.skills.getSkill(Skills.HUNTER).effectiveness
        // Mastery caps at 1, which is reached at an effectiveness of 2. An effectiveness of 1
        // gives 0.5.
        val mastery = 1.0.coerceAtMost(masteryEffectiveness / 2)

        // apply chance linearly from "how good you are" for the given range
        val chanceShift = baseChance - HunterTrapType.BIRD_SNARE.lowFailChance
        // Mastery 0 gives baseFailChance and mastery 1 gives lowFailChance, with a linear blend in
        // between.
        val chance = (chanceShift * (1 - mastery)) + HunterTrapType.BIRD_SNARE.lowFailChance

        // convert the overall chance into a chance per roll, spread over COLLAPSE_TARGET rolls
        val conversionMultiplier = COLLAPSE_TARGET
        // The per-roll p satisfies 1-(1-p)^30 = chance. Thirty rolls at one per 20 ticks span the
        // 600-tick maximum wait. For chance 0.5, p ≈ 0.0228.
        val convertedChance = 1 - (1 - chance).pow(1 / conversionMultiplier)

        return convertedChance
    }

}
