/*
 * Implements a log block that turns into its wood kit's fire when activated with the item
 * Items.field_151033_d, and that drops itself when broken. Lighting passes through checks in a
 * fixed order: the held item, a per-player cooldown kept in persistent data,
 * BlockFire.canLightFire, the skill requirements, and finally a cancellable MakeFireEvent. Only
 * after all of these pass is the block replaced, the fire's owner set, the item damaged and the
 * cooldown stored.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.MakeFireEvent
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills

import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class BlockLog(
    properties: Properties,
    particles: BlockAnimateTick,
    private val lightRequirements: SkillRequirements,
    private val woodKit: WoodItemKit<*>
): BlockLogBase(properties, particles) {
    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        return listOf(ItemStack(this))
    }

    private fun tryLightFire(world: World, pos: BlockPos, player: PlayerEntity, hand: Hand): Boolean {
        val itemInHand = player.func_184586_b(hand)
        // A different item returns false, leaving func_220051_a unhandled; any check after this
        // returns true, so the activation is consumed even when lighting fails.
        if (itemInHand.func_77973_b() != Items.field_151033_d) return false
        // "lastFire" holds the time in milliseconds before which lighting is blocked, not the time
        // of the last fire.
        if (player.persistentData.func_74763_f("lastFire") > System.currentTimeMillis()) return true
        if (!BlockFire.canLightFire(world, pos)) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.log.cant_light"))
            }
            return true
        }
        if (!lightRequirements.checkAndNotify(world, player)) return true
        val fireDelay = player.rsmc.skills.getSkill(Skills.FIREMAKING).getCooldown(2000)
        val event = MakeFireEvent(player, world, pos, fireDelay)
        // A true result from post cancels lighting before the world changes; listeners may also
        // change the event's cooldown.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return true
        }
        // The new fire's tile entity starts burning through BlockFire.createTileEntity, and the
        // owner is set only if that lookup returns a TileEntityFire.
        world.func_180501_a(pos, woodKit.fire.func_176223_P(), 2)
        (world.func_175625_s(pos) as? TileEntityFire)?.let {
            it.setOwner(player)
        }
        itemInHand.func_222118_a(1, player) { it.func_213334_d(hand) }
        // Uses event.cooldown rather than fireDelay, so a cooldown changed by a listener is the
        // one that is stored; with a 2000 cooldown, lighting is blocked for two seconds.
        player.persistentData.func_74772_a("lastFire", System.currentTimeMillis() + event.cooldown)
        if (!world.field_72995_K) {
            lightRequirements.applyAll(player)
        }
        return true
    }

    /**
     * Unlike the leaves version, compost removal here does not depend on world.field_72995_K.
     */
    override fun onHarvest(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState) {
        // Remove the compost block underneath
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() in ItemFactories.compostBlocks) {
            val below = pos.func_177977_b()
            world.func_180501_a(below, Blocks.field_150350_a.func_176223_P(), 2)
        }
    }

    override fun func_220051_a(state: BlockState,
                               world: World,
                               pos: BlockPos,
                               player: PlayerEntity,
                               hand: Hand,
                               hit: BlockRayTraceResult): Boolean {
        if (tryLightFire(world, pos, player, hand)) return true
        return false
    }
}
