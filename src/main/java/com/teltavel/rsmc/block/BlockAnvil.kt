/*
 * Anvil block backed by a TileEntityAnvil. A hammer strike must pass a per-player cooldown, then
 * goes out as a HammerStrikeEvent that listeners may cancel. Only if the anvil accepts the
 * progress does the strike wear the hammer, restart the cooldown and play particles and sounds.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.event.skill.HammerStrikeEvent
import com.teltavel.rsmc.item.ItemHammer
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.particles.ParticleTypes
import net.minecraft.util.Hand
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

@Suppress("deprecation")
class BlockAnvil(
	p: Properties
) : BlockUtility<TileEntityAnvil>(p, { TileEntityAnvil() }) {

	override fun func_196270_a(state: BlockState, worldIn: World, pos: BlockPos, player: PlayerEntity) {
		// Only a main-hand ItemHammer counts, and anything else returns with no effect.
		val stack = player.func_184586_b(Hand.MAIN_HAND) ?: return
		if (stack.func_77973_b() !is ItemHammer) return

		// Swing cooldown, stored as the earliest time of the next allowed strike
		if (player.persistentData.func_74763_f("lastAnvilSwing") > System.currentTimeMillis()) {
			return
		}

		// A missing or different tile entity at pos ends the strike silently.
		val anvil = worldIn.func_175625_s(pos) as? TileEntityAnvil ?: return

		val amount = (stack.func_77973_b() as ItemHammer).hitAmount
		val event = HammerStrikeEvent(player, stack, amount, worldIn, pos)
		// A cancelled event stops before any progress, wear or cooldown.
		if (MinecraftForge.EVENT_BUS.post(event)) return

		// From here on, event.hits drives progress and effects rather than hitAmount, so listeners
		// may change it. A rejected update leaves the hammer unworn and the cooldown unset.
		if (!anvil.updateProgress(player, event.hits)) return
		stack.func_222118_a(1, player) { }

		// The next strike is allowed 125 ms later.
		player.persistentData.func_74772_a("lastAnvilSwing", System.currentTimeMillis() + 125)

		// Sixteen particles leave the top centre. For example, 10 hits give magnitude 0.5, so
		// upward speed lies in [0, 1) and each sideways speed in (-1, 1).
		val magnitude = event.hits / 20.0
		for (x in 0..15) {
			val i = (worldIn.field_73012_v.nextInt(2) * 2 - 1)
			val di = (worldIn.field_73012_v.nextInt(2) * 2 - 1) * magnitude * worldIn.field_73012_v.nextDouble() * 2.0
			val dj = magnitude * worldIn.field_73012_v.nextDouble() * 2.0
			val dk = (worldIn.field_73012_v.nextInt(2) * 2 - 1) * magnitude * worldIn.field_73012_v.nextDouble() * 2.0
			worldIn.func_195594_a(
				ParticleTypes.field_197614_g,
				pos.func_177958_n() + 0.5,
				pos.func_177956_o() + 1.0,
				pos.func_177952_p() + 0.5,
				di,
				dj,
				dk
			)
		}

		// Strikes of 10 or more hits add a second sound.
		if (event.hits >= 10) worldIn.func_184134_a(
			pos.func_177958_n() + 0.5,
			pos.func_177956_o() + 0.5,
			pos.func_177952_p() + 0.5,
			SoundEvents.field_187754_de,
			SoundCategory.WEATHER,
			1.0f,
			1.0f,
			true
		)

		// A quiet sound at volume 0.1, with pitch spread over 0.5 to 1.5.
		worldIn.func_184134_a(
			pos.func_177958_n() + 0.5,
			pos.func_177956_o() + 0.5,
			pos.func_177952_p() + 0.5,
			SoundEvents.field_187689_f,
			SoundCategory.BLOCKS,
			0.1f,
			0.5f + worldIn.field_73012_v.nextFloat() * 1.0f,
			false
		)
	}
}
