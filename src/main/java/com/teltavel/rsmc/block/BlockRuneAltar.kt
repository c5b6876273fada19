/*
 * Right-clicking this block either turns held rune essence into runes or charges an uncharged orb,
 * chosen by the item in the player's hand. Both paths follow the same order: check a per-player
 * cooldown timestamp in persistent data, check skill requirements, then post a cancellable Forge
 * event whose listeners may change amounts and cooldown. Inventory changes happen only on the
 * server side, while the new cooldown is written on both sides. When the block is placed, its
 * position is recorded with the world under its registry name.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.ChargeOrbEvent
import com.teltavel.rsmc.event.skill.RuneCraftEvent
import com.teltavel.rsmc.item.SpellCaster
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.addRuneAltar

import java.util.Random
import kotlin.math.floor
import kotlin.math.min

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class BlockRuneAltar(
  properties: Block.Properties,
  private val craftingRequirement: SkillRequirements,
  private val levelForMultiple: Int,
  private val chargingRequirement: SkillRequirements,
  private val runeKit: RuneItemKit,
) : Block(properties) {


  /**
   * Always returns true, whether or not crafting or charging actually happened.
   */
  override fun func_220051_a(
    state: BlockState,
    world: World,
    pos: BlockPos,
    player: PlayerEntity,
    hand: Hand,
    hit: BlockRayTraceResult
  ): Boolean {

    val stack = player.func_184586_b(hand)
    // Any other held item, including an empty hand, leads to an orb charging attempt.
    if (stack.func_77973_b() == ItemLibrary.item_rune_essence) craftRunes(world, player, stack)
    else chargeOrb(world, player, stack)

    return true
  }

  private fun chargeOrb(world: World, player: PlayerEntity, stack: ItemStack) {

    // The stored value is the millisecond time before which charging stays blocked.
    if (player.persistentData.func_74763_f("lastOrbCharge") >= System.currentTimeMillis()) return

    val inv = PlayerInventoryManager(player)
    val unchargedOrb = ItemLibrary.item_orb_uncharged.stack
    if (!inv.hasItem(unchargedOrb)) {
      if (world.field_72995_K) player.func_145747_a(TranslationTextComponent("info.charging.need_orb"))
      return
    }
    val spellCaster = (stack.func_77973_b() as? SpellCaster)

    // The held caster's own requirements must pass before the altar's charging requirement is
    // checked.
    spellCaster?.getRequirements(stack)?.let { requirements ->
      if (!requirements.checkAndNotify(world, player)) {
        return
      }
    }

    if (!chargingRequirement.checkAndNotify(world, player)) return

    val cooldown = player.rsmc.skills.getSkill(Skills.MAGIC).getCooldown(4000L)
    val event = ChargeOrbEvent(player, 1, 64, 16, cooldown)
    // Posting returns true when a listener cancels the event, which stops charging before anything
    // is consumed.
    if (MinecraftForge.EVENT_BUS.post(event)) return

    val itemCounts: MutableMap<Item, Int> = HashMap<Item, Int>().apply {
      put(runeKit.rune, event.otherRunes)
      // If this kit's rune is the cosmic rune, both counts add up in one map entry instead of one
      // overwriting the other.
      put(ItemLibrary.kit_cosmic.rune, (get(ItemLibrary.kit_cosmic.rune) ?: 0) + event.cosmicRunes)
    }

    // One single-item stack per rune type; counts stay in itemCounts, and any rune that
    // reduceRunes leaves unmapped is skipped below.
    var runes = itemCounts.keys.map { ItemStack(it) }.toMutableList()

    // the held spell caster may reduce the runes required
    spellCaster?.reduceRunes(stack, player, runes)

    for (rune in runes) {
      val needed = itemCounts[rune.func_77973_b()] ?: continue
      if (!inv.hasItem(rune, needed)) {
        if (world.field_72995_K) player.func_145747_a(TranslationTextComponent("info.charging.need_runes", rune.func_200301_q()))
        return
      }
    }

    // The client only shows the messages above; the orb swap and rune use happen on the server.
    if (!world.field_72995_K) {
      chargingRequirement.applyAll(player)
      inv.addItem(runeKit.orb.stack(event.chargedOrb))
      inv.consumeItem(unchargedOrb)
      runes.forEach { rune -> itemCounts[rune.func_77973_b()]?.let { count -> inv.consumeItem(rune, count)} }
    }

    if (spellCaster != null) stack.func_222118_a(1, player) { }
    player.persistentData.func_74772_a("lastOrbCharge", System.currentTimeMillis() + event.cooldown)
  }

  private fun getBaseMultiplier(player: PlayerEntity): Int {
    val level = player.rsmc.skills.getSkill(Skills.RUNECRAFTING).effectiveLevel.toDouble()
    // For example, with levelForMultiple 11 and effective level 25, the multiplier is floor(25 /
    // 11) + 1 = 3.
    return floor(level / levelForMultiple).toInt() + 1
  }

  // chance of an extra rune per essence, growing toward the next multiplier level
  private fun getPartialChance(player: PlayerEntity): Double {
    val level = player.rsmc.skills.getSkill(Skills.RUNECRAFTING).effectiveLevel
    val multiplier = getBaseMultiplier(player)

    val target = multiplier * levelForMultiple
    // For example, at level 25 with levelForMultiple 11: multiplier 3, next 33, prev 22, giving
    // 0.5 * 3 / 11 ≈ 0.136. At level 5 with a crafting level of 1: next 11, prev 1, giving 0.5 * 4
    // / 10 = 0.2.
    val next = if (level < levelForMultiple) levelForMultiple else target

    var prev = next - levelForMultiple
    prev = if (level < levelForMultiple) craftingRequirement.level else prev

    return 0.5 * (level - prev) / (next - prev)
  }

  private fun getAmountOfRunes(essence: Int, player: PlayerEntity, rand: Random): Int {
    val multiplier = getBaseMultiplier(player)
    var amountOfRunes = essence * multiplier
    val partialChance = getPartialChance(player)
    // Each essence gets its own roll, so the bonus runes range from zero to essence.
    for (i in 0 until essence) {
      if (rand.nextDouble() < partialChance) {
        amountOfRunes++
      }
    }
    return amountOfRunes
  }

  private fun craftRunes(world: World, player: PlayerEntity, stack: ItemStack) {

    if (player.persistentData.func_74763_f("lastRuneCraft") >= System.currentTimeMillis()) return
    if (!craftingRequirement.checkAndNotify(world, player)) return

    val inv = PlayerInventoryManager(player)
    val essenceInInventory = inv.getCount(stack)
    val talisman = runeKit.talisman.stack
    // The talisman path needs sneaking, at least 64 essence and the talisman. Otherwise at most 4
    // essence is used per click.
    val usedTalisman = player.func_70093_af() && essenceInInventory >= 64 && inv.hasItem(talisman)

    val amt = if(usedTalisman) 64 else min(essenceInInventory, 4)
    val cooldown = player.rsmc.skills.getSkill(Skills.RUNECRAFTING).getCooldown(4000L)
    val event = RuneCraftEvent(player, runeKit.rune, usedTalisman, amt, cooldown)

    if (MinecraftForge.EVENT_BUS.post(event)) {
      return
    }

    // This happens before the side check, so it runs on both client and server.
    if (event.usedTalisman) inv.consumeItem(talisman)

    // The yield is capped at the essence actually held, even if a listener raised essenceCrafted.
    val essence = min(essenceInInventory, event.essenceCrafted)

    if (!world.field_72995_K) {
      craftingRequirement.applyAll(player, event.essenceCrafted)

      val rand = world.field_73012_v
      var crafted = getAmountOfRunes(essence, player, rand)

      // Adds the output in stacks of at most 64. For example, 150 runes are added as 64, 64 and
      // 22.
      while (crafted > 0) {
        val runeStack = ItemStack(runeKit.rune, min(crafted, 64))
        crafted -= runeStack.func_190916_E()
        inv.addItem(runeStack)
      }
      inv.consumeItem(ItemLibrary.item_rune_essence.stack, event.essenceCrafted)
    }

    player.persistentData.func_74772_a("lastRuneCraft", System.currentTimeMillis() + event.cooldown)
  }

  override fun func_220082_b(
    state: BlockState,
    worldIn: World,
    pos: BlockPos,
    oldState: BlockState,
    isMoving: Boolean
  ) {

    // If the block has no registry name, nothing is recorded.
    this.registryName?.let {
      worldIn.addRuneAltar(it.toString(), pos)
    }
  }
}
