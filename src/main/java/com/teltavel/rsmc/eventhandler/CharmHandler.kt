/*
 * Forwards gameplay, skill and combat events to the charms a living entity wears in its neck and
 * hand equipment slots. Each subscriber picks the entity whose charms should react and the
 * CharmBase callback to run, then hands both to passEvent. passEvent returns on cancelled events,
 * reads the entity's rsmc equipment inventory, resolves a Charm for each slot, and skips
 * everything when both slots resolve to the same charmBase. passCharm then calls the callback once
 * per slot that holds a non-empty item with a charm, neck first and then hand.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.event.skill.BlockConstructedEvent
import com.teltavel.rsmc.event.skill.BuryBonesEvent
import com.teltavel.rsmc.event.skill.CatchFishEvent
import com.teltavel.rsmc.event.skill.ChargeOrbEvent
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.event.skill.CookItemEvent
import com.teltavel.rsmc.event.skill.CraftItemEvent
import com.teltavel.rsmc.event.skill.CrucibleEvent
import com.teltavel.rsmc.event.skill.FletchItemEvent
import com.teltavel.rsmc.event.skill.GrowPlantEvent
import com.teltavel.rsmc.event.skill.HammerStrikeEvent
import com.teltavel.rsmc.event.skill.JuiceFruitEvent
import com.teltavel.rsmc.event.skill.MakeFireEvent
import com.teltavel.rsmc.event.skill.PlantSeedEvent
import com.teltavel.rsmc.event.skill.RuneCraftEvent
import com.teltavel.rsmc.event.skill.ScatterAshesEvent
import com.teltavel.rsmc.event.skill.SearchNestEvent
import com.teltavel.rsmc.event.skill.SmeltEvent
import com.teltavel.rsmc.event.skill.SmithEvent
import com.teltavel.rsmc.event.skill.StaminaEvent
import com.teltavel.rsmc.event.skill.StringBowEvent
import com.teltavel.rsmc.event.skill.UsePotionEvent
import com.teltavel.rsmc.event.skill.UseTalismanEvent
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.CharmBase
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed
import net.minecraftforge.event.world.BlockEvent.BreakEvent
import net.minecraftforge.event.world.BlockEvent.EntityPlaceEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Every subscriber uses LOWEST priority, so it runs after higher-priority listeners of the same
 * event. Because passEvent returns on a cancelled event, charms never act on an event that an
 * earlier listener has cancelled.
 */
object CharmHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun buryBonesPre(event: BuryBonesEvent) = passEvent(event, CharmBase::onBonesCovered)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun catchFish(event: CatchFishEvent) = passEvent(event, CharmBase::onFishCaught)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun cleanHerb(event: CleanHerbEvent) = passEvent(event, CharmBase::onHerbCleaned)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun cookItem(event: CookItemEvent) = passEvent(event, CharmBase::onItemCooked)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun craftRecipe(event: CraftItemEvent) = passEvent(event, CharmBase::onItemCrafted)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun fletchItem(event: FletchItemEvent) = passEvent(event, CharmBase::onItemFletched)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun juiceFruit(event: JuiceFruitEvent) = passEvent(event, CharmBase::onFruitJuiced)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun makeFire(event: MakeFireEvent) = passEvent(event, CharmBase::onFireMake)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun craftRune(event: RuneCraftEvent) = passEvent(event, CharmBase::onRuneCraft)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun scatterAshes(event: ScatterAshesEvent) = passEvent(event, CharmBase::onAshesScattered)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun searchNest(event: SearchNestEvent) = passEvent(event, CharmBase::onNestSearched)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun chargeOrb(event: ChargeOrbEvent) = passEvent(event, CharmBase::onOrbCharged)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun smeltItem(event: SmeltEvent.Item) = passEvent(event, CharmBase::onItemSmelted)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun smeltingTicks(event: SmeltEvent.Ticks) = passEvent(event, CharmBase::smeltingTicks)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun smithItem(event: SmithEvent.Item) = passEvent(event, CharmBase::onItemSmithed)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun smithingHits(event: SmithEvent.Hits) = passEvent(event, CharmBase::smithingHits)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun stringBow(event: StringBowEvent) = passEvent(event, CharmBase::onBowStrung)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun usePotion(event: UsePotionEvent) = passEvent(event, CharmBase::onPotionUsed)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun useTalisman(event: UseTalismanEvent) = passEvent(event, CharmBase::onTalismanUsed)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun hammerUsed(event: HammerStrikeEvent) = passEvent(event, CharmBase::onHammerStrike)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun blockConstruct(event: BlockConstructedEvent) = passEvent(event, CharmBase::onBlockConstruct)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun plantSeed(event: PlantSeedEvent) = passEvent(event, CharmBase::onSeedPlanted)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun plantGrow(event: GrowPlantEvent) = passEvent(event, CharmBase::onPlantGrown)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun brewPotion(event: CrucibleEvent.Brew) {
        passEvent(event, CharmBase::onPotionBrewed)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun potionTicks(event: CrucibleEvent.Ticks) {
        passEvent(event, CharmBase::potionTicks)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onStamina(event: StaminaEvent) {
        // One StaminaEvent type serves both directions, and isDrain picks the callback. For
        // example, isDrain true reaches onStaminaDrain only, and false reaches onStaminaRegen
        // only.
        if (event.isDrain) {
            passEvent(event, CharmBase::onStaminaDrain)
        } else {
            passEvent(event, CharmBase::onStaminaRegen)
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun breakSpeed(event: BreakSpeed) = passEvent(event, CharmBase::onEfficiency)

    /**
     * BreakEvent is not a LivingEvent, so the breaking player is passed in explicitly.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun breakBlock(event: BreakEvent) = passEvent(event, event.getPlayer(), CharmBase::onBlockBreak)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun placeBlock(event: EntityPlaceEvent) {
        // Places made by entities that are not LivingEntity have no equipment to read, so the
        // handler returns without calling any charm.
        passEvent(event, event.getEntity() as? LivingEntity ?: return, CharmBase::onBlockPlace)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onHarvest(event: AutoInjectHarvest) = passEvent(event, event.player) {base, charm, item, e -> base.onHarvest(charm, item, e)}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onHeal(event: LivingHealEvent) = passEvent(event, CharmBase::onHeal)

    /**
     * The charms come from the entity that is dying, not from whoever killed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onDeath(event: LivingDeathEvent) = passEvent(event, event.entityLiving, CharmBase::onDeath)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onDrops(event: LivingDropsEvent) {
        // The charms come from the entity given by the damage source's func_76346_g. When that
        // result is not a LivingEntity, the drops pass through untouched.
        passEvent(event, event.source.func_76346_g() as? LivingEntity ?: return, CharmBase::onDrops)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onHitChance(event: HitChanceEvent) {
        // The attacker's charms run before the target's. The second passEvent checks isCanceled
        // again, so if an attacker charm cancels the event, the target's charms never run.
        passEvent(event, event.attacker, CharmBase::onHitChanceAttacker)
        passEvent(event, event.entityLiving, CharmBase::onHitChanceTarget)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onCombatDamage(event: CombatDamageEvent) {
        // Uses the same order as hit chance: the attacker's callbacks run first, and a
        // cancellation by them stops the target's callbacks.
        passEvent(event, event.attacker, CharmBase::onCombatDamageAttacker)
        passEvent(event, event.entityLiving, CharmBase::onCombatDamageTarget)
    }

    /**
     * Forge delivers every subclass of PlayerEvent to this listener, including BreakSpeed. A
     * player's charms therefore see such events both in onEvent and in their specific callback.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onPlayerEvent(event: PlayerEvent) = passEvent(event, CharmBase::onEvent)

    /**
     * Compares by charmBase, not by the Charm objects themselves. Two null charms count as a
     * match, which only skips a call that would do nothing. One null charm and one non-null charm
     * never match, so a single equipped charm still runs.
     */
    private fun charmMatch(charm1: Charm?, charm2: Charm?): Boolean {
        return charm1?.charmBase == charm2?.charmBase
    }

    /**
     * Overload for LivingEvent, which takes the entity from entityLiving. When that is null, no
     * charm is consulted.
     */
    private fun <T : LivingEvent> passEvent(event: T, method: (CharmBase, Charm, ItemStack, T) -> Unit) {
        passEvent(event, event.entityLiving ?: return, method)
    }

    private fun <T : Event> passEvent(event: T, entity: LivingEntity, method: (CharmBase, Charm, ItemStack, T) -> Unit) {
        // This is checked on every call, so a handler that calls passEvent twice also stops
        // between the calls once the event is cancelled.
        if (event.isCanceled) return

        // Both slots are read before the duplicate check, because the check needs both charms.
        val inv = entity.getRsmc().equipment.inventory
        val neckCharm = Charms.getCharm(inv.neck)
        val handCharm = Charms.getCharm(inv.hand)

        // The same charm type in both slots applies neither.
        if (charmMatch(neckCharm, handCharm)) return

        // The neck slot is handled before the hand slot, so the hand callback sees any changes the
        // neck callback made to the event.
        passCharm(inv.neck, neckCharm, event, method)
        passCharm(inv.hand, handCharm, event, method)
    }

    private fun <T : Event> passCharm(item: ItemStack, charm: Charm?, event: T, method: (CharmBase, Charm, ItemStack, T) -> Unit) {
        // A slot is skipped when its item fails the func_190926_b check or when Charms resolves no
        // charm for it. The callback receives the charm's own charmBase, the charm, the slot's
        // item and the event.
        if (!item.func_190926_b() && charm != null) {
            method(charm.charmBase, charm, item, event)
        }
    }

}
