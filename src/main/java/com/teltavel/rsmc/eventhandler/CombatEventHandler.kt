/*
 * Routes Forge living-entity combat events through the mod's combat rules. onAttack gates each
 * attack on slayer and melee checks and enforces two-handed weapons. On the server it then rolls a
 * hit chance, posts it as a HitChanceEvent, and cancels misses with a zero-damage packet. onDamage
 * rescales the damage that follows, through the combat type's calculation and a cancellable
 * CombatDamageEvent, or by a flat multiplier, then reports it to tracking clients. The melee
 * cooldown state lives in the attacker's persistent "lastAttack" timestamp, and slayer progress is
 * fed from onDeath.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.EntityProjectileSpell
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.packets.EntityHealHurtMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.getEquipmentDetails
import com.teltavel.rsmc.skill.combat.getWeaponDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.DamageSource
import net.minecraft.util.Hand
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.living.LivingHurtEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.network.PacketDistributor
import kotlin.math.abs
import kotlin.math.min

object CombatEventHandler {
    /**
     * Fails when the held weapon's equip requirements fail, with notification, or when the
     * cooldown has not elapsed. A weapon without details defaults to 2400 ms before the fighting
     * style adjusts it. With lastAttack at 1000 and a modified time of 2400, attacks pass from
     * 3400 on. The timestamp is written only on success, so blocked attempts never extend the
     * wait, and a missing key reads as 0, so a first attack passes.
     */
    private fun LivingEntity.meleePreCheck(): Boolean {
        val equipDetails = this.heldItemMainhand.getEquipmentDetails()
        val requirements = equipDetails?.getEquipRequirements(this.heldItemMainhand)
        if (requirements != null && !requirements.checkAndNotify(this.world, this)) {
            return false;
        }
        val fightStyle = this.getRsmc().equipment.fightingStyle;
        val detailsTime = heldItemMainhand.getWeaponDetails()?.getMeleeAttackTime(heldItemMainhand)
            ?: 2400L;
        val modifiedTime = fightStyle.getAttackTime(detailsTime.toLong())
        val recordedTime = persistentData.getLong("lastAttack")
        val now = System.currentTimeMillis()
        if (recordedTime + modifiedTime <= now) {
            persistentData.putLong("lastAttack", now);
            return true;
        }
        return false;
    }

    /**
     * Victims with no slayer monster entry always pass. For listed monsters, the requirements
     * check runs first and attemptAttack has the final say. Its message is sent only on the client
     * side.
     */
    private fun checkSlayer(attacker: LivingEntity, victim: LivingEntity, world: World): Boolean {
        val monster =
            SlayerData.monsters.getItem(victim.type) ?: return true;
        if (!monster.requirements.checkAndNotify(world, attacker)) {
            return false;
        }
        val slayerAttack = monster.attemptAttack(
            attacker.getWrapped(), victim.getWrapped(),
            WorldWrapper(world)
        )
        if (world.isRemote) {
            slayerAttack.message?.let {
                attacker.sendMessage(it)
            }
        }
        return slayerAttack.success;
    }

    @SubscribeEvent
    fun onAttack(event: LivingAttackEvent) {
        val attacker = event.source.trueSource as? LivingEntity ?: return;
        val victim = event.entityLiving
        val world = attacker.world
        //Most important check; if attacker can't attack this slayer monster, cancel it.
        if (!checkSlayer(attacker, victim, world)) {
            event.isCanceled = true
            return
        }
        // Sources that are neither magic nor projectile and have no DAMAGE_TYPES entry skip the
        // melee check and the hit roll entirely.
        val combatType = event.source.getRsmcDamageType() ?: return;
        //Melee precheck; handles and notifies attack delay and requirements.
        if (combatType === CombatTypes.melee) {
            if (!attacker.meleePreCheck()) {//cancels if precheck says we can't attack.
                event.isCanceled = true;
                return;
            }
        }
        // Runs on both sides before the remote return, so a two-handed main-hand weapon clears the
        // off hand even on the client.
        checkTwoHandUsage(attacker, Hand.MAIN_HAND)
        if (attacker.world.isRemote) return
        //CALCULATE HIT CHANCE
        val calculatedChance = CombatCalculator.calcHitChance(attacker, victim, combatType)
        val hitTest = CombatCalculator.calculateShouldHit(attacker)
        val chance = HitChanceEvent(
            victim, attacker,
            combatType, calculatedChance, hitTest
        )
        // Listeners may change hitChance or hitTest before the comparison below. A tie counts as a
        // hit.
        MinecraftForge.EVENT_BUS.post(chance)
        //CALCULATES IF HIT WOULD MISS AND CANCELS EVENT
        if (chance.hitTest > chance.hitChance) {
            event.isCanceled = true;
            //NOTIFIES TRACKING CLIENTS OF A HIT THAT DOES NO DAMAGE
            RSMCPacketHandler.send(
                PacketDistributor.TRACKING_ENTITY.with { event.entityLiving },
                EntityHealHurtMessage(event.entityLiving.entityId, 0.0f)
            )
        }
    }

    private fun DamageSource.getRsmcDamageType(): CombatType? {
        // Magic is tested before projectile, so a magic projectile counts as magic.
        return if (isMagicDamage) {
            CombatTypes.magic
        } else if (isProjectile) {
            CombatTypes.ranged
        } else {
            //Melee types
            DAMAGE_TYPES[damageType]
        }
    }

    @SubscribeEvent
    fun rightClick(event: PlayerInteractEvent.RightClickItem) {
        checkTwoHandUsage(event.player, event.hand)
    }

    private val Hand.opposite: Hand
        get() = if (this == Hand.MAIN_HAND) Hand.OFF_HAND else Hand.MAIN_HAND

    /**
     * Only a two-handed item in the given hand forces the other hand empty. The hand is cleared
     * first, then a player receives the stack through PlayerInventoryManager. Non-players simply
     * lose it.
     */
    private fun checkTwoHandUsage(entity: LivingEntity, hand: Hand) {
        val stack = entity.getHeldItem(hand);
        val details = stack.getWeaponDetails() ?: return
        if (!details.isTwoHanded(stack)) return
        val otherHand = hand.opposite
        val otherStack = entity.getHeldItem(otherHand);
        if (otherStack.isEmpty) return
        entity.setHeldItem(otherHand, ItemStack.EMPTY)
        if (entity is PlayerEntity) {
            PlayerInventoryManager(entity).addItem(otherStack);
        }
    }

    @SubscribeEvent
    fun onDamage(event: LivingHurtEvent) {
        if (event.entityLiving.world.isRemote) return;
        val damageType = event.source.damageType;
        // Status effect damage keeps its amount. Other damage that onDamageCombat does not handle,
        // such as damage with no combat type or no living attacker, is multiplied by ten, e.g. 2
        // becomes 20.
        if (damageType != "status_effect" && !onDamageCombat(event)) {
            //DAMAGE NORMALLY
            event.amount *= 10;
        }
        // A cancelled CombatDamageEvent leaves 0 here, so no hurt packet is sent. Damage is sent
        // negated to mark it as harm.
        if (event.amount != 0.0f) {
            //DAMAGE MESSAGE SENT IF DAMAGE HASN'T BEEN CANCELLED BY ABOVE
            RSMCPacketHandler.send(
                PacketDistributor.TRACKING_ENTITY.with { event.entityLiving },
                EntityHealHurtMessage(event.entityLiving.entityId, -event.amount)
            )
        }
    }


    // Slayer Task Logic
    @SubscribeEvent
    fun onDeath(event: LivingDeathEvent) {
        // Only kills whose true source is a living entity advance slayer progress.
        val attackingEntity = event.source.trueSource as? LivingEntity ?: return
        attackingEntity.getRsmc().slayer.onEntitySlain(attackingEntity, event.entityLiving)
    }

    /**
     * Returns true only when a combat type and a living attacker exist. The amount is then
     * replaced by the calculated value.
     */
    private fun onDamageCombat(event: LivingHurtEvent): Boolean {
        val combatType = event.source.getRsmcDamageType()
        if (combatType != null) {
            val attacker =
                event.source.trueSource as? LivingEntity ?: return false
            val victim = event.entityLiving
            event.amount = combatType.calculateDamage(attacker, victim, event.amount)
            val damageEvent = CombatDamageEvent(victim, attacker, combatType, event.amount)
            // post returns true when a listener cancels the event, which zeroes the damage.
            if (MinecraftForge.EVENT_BUS.post(damageEvent)) damageEvent.amount = 0f
            event.amount = damageEvent.amount
            // Experience is capped by remaining health: 30 damage against 12 health awards 12
            // times the type's experience.
            val actualDamage = min(damageEvent.amount, victim.health)
            passExp(actualDamage * combatType.experience, combatType, attacker)

            val projectile = event.source.immediateSource as? EntityProjectileSpell

            // The spell hook runs only when the immediate source is a spell projectile, and it
            // receives the capped damage.
            projectile?.magicSpell?.onCombatEntityPost(
                attacker.getWrapped(), projectile.getWrapped(),
                victim.getWrapped(), WorldWrapper(attacker.world), actualDamage
            )
            return true
        }
        return false
    }


    /**
     * Constitution gets a third of the experience, e.g. 30 gives 10. The fighting style handles
     * the full amount.
     */
    private fun passExp(exp: Double, type: CombatType, entity: LivingEntity) {
        entity.getRsmc().skills.getSkill(Skills.CONSTITUTION)
            .addXP(exp / 3, entity)
        entity.getRsmc().equipment.fightingStyle.handleExp(exp, type, entity)
    }


    @SubscribeEvent
    fun onHeal(event: LivingHealEvent) {
        if (event.entityLiving.world.isRemote) return;
        // Measures how far current health sits from maximum. Entities within 0.1 of full health
        // send nothing. Otherwise the heal amount is sent as a positive value.
        val healed = event.entityLiving.health - event.entityLiving.maxHealth;
        if (abs(healed) <= .1) return;
        RSMCPacketHandler.send(
            PacketDistributor.TRACKING_ENTITY.with { event.entityLiving },
            EntityHealHurtMessage(event.entityLiving.entityId, event.amount)
        )
    }
}
