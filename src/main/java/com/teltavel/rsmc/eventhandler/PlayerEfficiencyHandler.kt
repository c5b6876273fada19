package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.EfficiencyProvider
import com.teltavel.rsmc.item.placeRequirement
import com.teltavel.rsmc.item.breakRequirement
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.construction.ConstructionData
import com.teltavel.rsmc.skill.construction.getConstruction
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.poh.POHStatus
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.Hand
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent

object PlayerEfficiencyHandler {

  /**
   * Whether constructions may be done outside a POH.
   */
  private const val ALLOW_BUILDING_OUTSIDE_POH = true

  // ==============================
  // Handler methods
  // ==============================

  @SubscribeEvent
  fun breakSpeed(event: PlayerEvent.BreakSpeed) {
    // first, adjust the break speed by the held tool
    if (!event.isCanceled) {
      checkTool(event)
    }
    // then, attempt to break the block
    if (!event.isCanceled) {
      // Runs only if the tool check did not cancel, so a tool that refuses the block skips the
      // requirement checks and their messages.
      tryBreakBlock(event)
    }
  }

  @SubscribeEvent
  fun postPlace(event: BlockEvent.EntityPlaceEvent) {
    if (event.isCanceled) return
    // Placements by non-player entities are not checked.
    val player = event.entity as? PlayerEntity ?: return
    // allow everything in creative
    if (player.isCreative) {
      return
    }

    // if not in overworld, check POH status
    val pohStatus = POHStatus.getPOHStatus(player)
    if (!checkAgainstOverworld(pohStatus)) return

    val blockState = event.state
    val block = blockState.block
    val constructionData = getConstruction(block)
    if (constructionData != null) {
      // Place requirements are applied only to construction blocks; other placed blocks get
      // nothing applied here.
      applyConstruction(player, constructionData)
      // apply the place requirements
      val placeRequirements = block.placeRequirement
      placeRequirements?.applyAll(player)
    }
  }

  /**
   * Checks against the POH status depending on whether buildings can
   * be built in the overworld. While they can, always returns true.
   */
  private fun checkAgainstOverworld(pohStatus: POHStatus): Boolean {
    // The status is ignored while the constant is true, so callers never return early here.
    return ALLOW_BUILDING_OUTSIDE_POH
  }

  @SubscribeEvent
  fun prePlace(event: PlayerInteractEvent.RightClickBlock) {
    if (event.isCanceled) return
    val player = event.entity as? PlayerEntity ?: return
    // allow everything in creative
    if (player.isCreative) {
      return
    }
    val world = player.world

    // if not in overworld, check POH status
    val pohStatus = POHStatus.getPOHStatus(player)
    if (!canBuildHere(pohStatus, player, world, event)) return

    // first, check skill requirements
    val itemStack = event.itemStack
    val item = itemStack.item
    val requirements = item.placeRequirement
    if (!hasRequirements(player, world, requirements, event)) return

    // check against overworld
    if (!checkAgainstOverworld(pohStatus)) return

    // if it's a construction item, check for nails
    val constructionData = getConstruction(item)
    if (constructionData != null) {
      // cancel if the required nails are missing
      if (!canApplyConstruction(player, world, constructionData)) {
        // Only the item use is denied here, while the other failures in this handler cancel the
        // whole event.
        event.useItem = Event.Result.DENY
        return
      }
    }
  }

  // ==============================
  // Helper handler functions
  // ==============================

  /**
   * Set the break speed based on the held tool.
   */
  private fun checkTool(
    event: PlayerEvent.BreakSpeed
  ) {
    val player = event.entityLiving
    val itemStack = player.heldItemMainhand
    if (itemStack.isEmpty) return
    val item = itemStack.item

    if (item !is EfficiencyProvider) return
    val blockState = event.state
    val speedModifier = item.getEfficiencyModifier(player, itemStack, blockState)
    if (speedModifier < 0) {
      event.isCanceled = true
    }
    // A negative modifier cancels the break. Otherwise the speed is scaled, e.g. 4.0 with modifier
    // 1.5 gives 6.0, and modifier 0 gives speed 0 without cancelling.
    event.newSpeed = event.originalSpeed * speedModifier
  }

  /**
   * Check whether the player may break the block here and meets the
   * break requirements. If not, the event is cancelled.
   */
  private fun tryBreakBlock(event: PlayerEvent.BreakSpeed) {
    val player = event.player
    // allow everything in creative
    if (player.isCreative) {
      return
    }

    val world = player.world

    val pohStatus = POHStatus.getPOHStatus(player)
    if (!canBuildHere(pohStatus, player, world, event)) return

    // check regular block requirements
    val blockState = event.state
    val block = blockState.block
    val breakRequirements = block.breakRequirement
    if (!hasRequirements(player, world, breakRequirements, event)) return
  }

  /**
   * Check skill requirements. If don't, display failure and attach
   * to event. If do, then return true.
   */
  private fun hasRequirements(
    player: PlayerEntity, world: World,
    requirements: SkillRequirements?, event: Event
  ): Boolean {
    // Null requirements mean no restriction.
    return if (requirements != null) {
      if (requirements.checkAndNotify(world, player)) {
        true
      } else {
        event.isCanceled = true
        false
      }
    } else {
      true
    }
  }

  /**
   * Check if the player can build at this location. If so,
   * return true. If not, notify user and attach to the event.
   */
  private fun canBuildHere(
    pohStatus: POHStatus, player: PlayerEntity,
    world: World, event: Event
  ): Boolean {
    // Only NOT_POH and OWNER may build or break; any other status cancels.
    if (pohStatus == POHStatus.NOT_POH) return true
    if (pohStatus == POHStatus.OWNER) return true
    // otherwise, cancel
    if (world.isRemote) {
      player.sendMessage(TranslationTextComponent("info.poh.no_building"))
    }

    event.isCanceled = true
    return false
  }

  /**
   * Check if the player can apply the construction. If so, then
   * return true. If not, display feedback to the user.
   */
  private fun canApplyConstruction(
    player: PlayerEntity, world: World, data: ConstructionData
  ): Boolean {
    // figure out nail type. If none, fail
    val itemStack = player.getHeldItem(Hand.OFF_HAND)
    val nailType = itemStack.item
    val requiredNails = data.getNailCount(nailType)
    if (requiredNails == null) {
      if (world.isRemote) {
        player.sendMessage(TranslationTextComponent("info.construction.need_nails"))
      }
      return false
    }
    // check if has nails. if not, cancel
    if (!hasNails(requiredNails, itemStack, PlayerInventoryManager(player))) {
      if (world.isRemote) {
        player.sendMessage(TranslationTextComponent("info.construction.need_nails"))
      }
      return false
    }
    return true
  }

  private fun applyConstruction(
    player: PlayerEntity, data: ConstructionData
  ) {
    // figure out nail type and cost
    val itemStack = player.getHeldItem(Hand.OFF_HAND)
    val nailType = itemStack.item
    // Uses the same off-hand lookup as canApplyConstruction, so nothing is consumed if the
    // off-hand no longer holds a nail type this construction accepts.
    val requiredNails = data.getNailCount(nailType) ?: return
    // consume nails
    if (requiredNails <= 0) return
    val inv = PlayerInventoryManager(player)
    // Nails are taken only after the block is placed; prePlace checked that enough were available.
    inv.consumeItem(itemStack, requiredNails)
  }

  /**
   * Check if the player has a sufficient number of nails in their
   * off-hand and inventory.
   */
  private fun hasNails(
    requiredNails: Int, nails: ItemStack, inv: InventoryManager
  ): Boolean {
    // A zero or negative count needs no nails.
    if (requiredNails <= 0) return true
    // Off-hand nails count first; e.g. 5 required with 3 in the off-hand leaves 2 to find in the
    // inventory.
    val additionalNails = requiredNails - nails.count
    if (additionalNails <= 0) return true
    return inv.hasItem(nails, additionalNails)
  }

}
