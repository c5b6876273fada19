/*
 * Defines the contract that every charm type implements: a name, a preferred item and gem, an
 * icon, and display text looked up from translation keys built from the name. Most of the
 * interface is hook methods, one per player, world, skill or combat event, and each has an empty
 * default. A charm type overrides only the hooks it reacts to. Every hook receives the Charm, the
 * ItemStack it came from and the event. Charm types sort by name.
 */
package com.teltavel.rsmc.magic.charm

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
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.world.BlockEvent

/**
 * Ordering compares only name, so two charm types with the same name compare as equal, and a
 * sorted set would keep just one of them.
 */
interface CharmBase : Comparable<CharmBase> {

    /**
     * The name forms the keys "charm.<name>" and "charm.<name>.desc", so it must match the
     * language entries. For example, "luck" gives "charm.luck" and "charm.luck.desc".
     */
    val name: String
    val preferredItem: Item
    val preferredGem: GemItemKit
    val itemIcon: ItemStack

    /**
     * A new TranslationTextComponent is built on every access; nothing is cached.
     */
    val displayName: ITextComponent
        get() = TranslationTextComponent("charm.${name}")

    // Each "_"-separated segment of the translated description becomes its own line
    val description: List<ITextComponent>
        get() = TranslationTextComponent(
            "charm.${name}.desc"
        ).func_150254_d().split("_").map { StringTextComponent(it) }

    /**
     * The first entry is the display name's text, followed by one entry per description line. A
     * description with two underscores therefore yields three lines and four entries in total. A
     * description with no underscore still yields one line.
     */
    val tooltip: List<String>
        get() {
            val ret = mutableListOf<String>()

            ret.add(displayName.func_150254_d())
            ret.addAll(description.map { it.func_150254_d() })

            return ret
        }

    /**
     * String.compareTo is case-sensitive and lexicographic, so names starting with an uppercase
     * letter sort before lowercase ones.
     */
    override fun compareTo(other: CharmBase): Int {
        return this.name.compareTo(other.name)
    }

    /**
     * Only onRightClick and onItemUse return a value, and both default to false. Every other hook
     * returns Unit and does nothing by default.
     */
    open fun onRightClick(
        charm: Charm,
        source: ItemStack,
        world: World,
        player: PlayerEntity
    ): Boolean { return false }

    /**
     * The parameter order differs from onRightClick: player comes before world here, and side is a
     * plain Int.
     */
    open fun onItemUse(
        charm: Charm,
        source: ItemStack,
        player: PlayerEntity,
        world: World,
        pos: BlockPos,
        side: Int
    ): Boolean { return false }

    /**
     * All hooks below take the same first two arguments, so one implementation serves every Charm
     * of its type. The charm and source arguments tell which instance and stack the call is for.
     */
    open fun onEvent(charm: Charm, source: ItemStack, event: PlayerEvent) {}
    open fun onHerbCleaned(charm: Charm, source: ItemStack, event: CleanHerbEvent) {}
    open fun onFireMake(charm: Charm, source: ItemStack, event: MakeFireEvent) {}
    open fun onRuneCraft(charm: Charm, source: ItemStack, event: RuneCraftEvent) {}
    open fun onPotionUsed(charm: Charm, source: ItemStack, event: UsePotionEvent) {}
    open fun onTalismanUsed(charm: Charm, source: ItemStack, event: UseTalismanEvent) {}
    open fun onHammerStrike(charm: Charm, source: ItemStack, event: HammerStrikeEvent) {}
    open fun onBlockConstruct(charm: Charm, source: ItemStack, event: BlockConstructedEvent) {}

    /**
     * These three take Forge events directly. BreakSpeed carries the player's mining speed, and
     * BreakEvent and EntityPlaceEvent cover breaking and placing a block.
     */
    open fun onEfficiency(charm: Charm, source: ItemStack, event: PlayerEvent.BreakSpeed) {}
    open fun onBlockBreak(charm: Charm, source: ItemStack, event: BlockEvent.BreakEvent) {}
    open fun onBlockPlace(charm: Charm, source: ItemStack, event: BlockEvent.EntityPlaceEvent) {}

    open fun onHarvest(charm: Charm, source: ItemStack, event: AutoInjectHarvest) {}

    /**
     * The Living* events are Forge events raised for any living entity, not only players.
     */
    open fun onHeal(charm: Charm, source: ItemStack, event: LivingHealEvent) {}
    open fun onDeath(charm: Charm, source: ItemStack, event: LivingDeathEvent) {}
    open fun onDrops(charm: Charm, source: ItemStack, event: LivingDropsEvent) {}

    open fun onOrbCharged(charm: Charm, source: ItemStack, event: ChargeOrbEvent) {}
    open fun onBonesCovered(charm: Charm, source: ItemStack, event: BuryBonesEvent) {}
    open fun onFishCaught(charm: Charm, source: ItemStack, event: CatchFishEvent) {}
    open fun onItemCooked(charm: Charm, source: ItemStack, event: CookItemEvent) {}
    open fun onItemCrafted(charm: Charm, source: ItemStack, event: CraftItemEvent) {}
    open fun onItemFletched(charm: Charm, source: ItemStack, event: FletchItemEvent) {}
    open fun onFruitJuiced(charm: Charm, source: ItemStack, event: JuiceFruitEvent) {}
    open fun onAshesScattered(charm: Charm, source: ItemStack, event: ScatterAshesEvent) {}
    open fun onNestSearched(charm: Charm, source: ItemStack, event: SearchNestEvent) {}
    /**
     * Smelting, smithing and brewing each have two hooks: one for the result (Item, Brew) and one
     * for the duration (Ticks, Hits), each with its own event subtype.
     */
    open fun onItemSmelted(charm: Charm, source: ItemStack, event: SmeltEvent.Item) {}
    open fun smeltingTicks(charm: Charm, source: ItemStack, event: SmeltEvent.Ticks) {}
    open fun onItemSmithed(charm: Charm, source: ItemStack, event: SmithEvent.Item) {}
    open fun smithingHits(charm: Charm, source: ItemStack, event: SmithEvent.Hits) {}
    open fun onBowStrung(charm: Charm, source: ItemStack, event: StringBowEvent) {}
    open fun onSeedPlanted(charm: Charm, source: ItemStack, event: PlantSeedEvent) {}
    open fun onPlantGrown(charm: Charm, source: ItemStack, event: GrowPlantEvent) {}
    open fun onPotionBrewed(charm: Charm, source: ItemStack, event: CrucibleEvent.Brew) {}
    open fun potionTicks(charm: Charm, source: ItemStack, event: CrucibleEvent.Ticks) {}

    // Combat hooks run for the wearer who attacks and for the wearer who is hit
    open fun onHitChanceAttacker(charm: Charm, source: ItemStack, event: HitChanceEvent) {}
    open fun onHitChanceTarget(charm: Charm, source: ItemStack, event: HitChanceEvent) {}
    open fun onCombatDamageAttacker(charm: Charm, source: ItemStack, event: CombatDamageEvent) {}
    open fun onCombatDamageTarget(charm: Charm, source: ItemStack, event: CombatDamageEvent) {}

    /**
     * Both stamina hooks take the same StaminaEvent type; the hook that is called is what
     * separates a drain from a regen.
     */
    open fun onStaminaDrain(charm: Charm, source: ItemStack, event: StaminaEvent) {}
    open fun onStaminaRegen(charm: Charm, source: ItemStack, event: StaminaEvent) {}
}
