/*
 * Tracks how living entities move each tick to manage stamina and award agility XP. The
 * lowest-priority update handler first drains or restores stamina. It then watches for changes in
 * sprinting, jumping and climbing state and calls the matching start or stop helper. Start helpers
 * record a tick count or a start position in a compound tag stored in the entity's persistent
 * data; stop helpers turn that record into XP, which is added only on the server. Jump events
 * start a jump and end any sprint or climb, and fall events roll a trip chance or shorten the
 * fall. Stamina rates are posted as a StaminaEvent, and the rate read back from it is the one
 * used.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.skill.StaminaEvent
import com.teltavel.rsmc.item.mass
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.client.settings.KeyBinding
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.potion.EffectInstance
import net.minecraft.potion.Effects
import net.minecraft.tileentity.JukeboxTileEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.MathHelper
import net.minecraft.util.math.Vec3d
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingFallEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sqrt
import kotlin.reflect.KProperty

object AgilityEventHandler {

    private const val KEY_AGILITY = "agility"

    /**
     * Each delegated property reads and writes a fixed key inside the agility compound, so a
     * missing key reads as false, zero or a zero vector.
     */
    private var CompoundNBT.isSprinting: Boolean by NBTDelegate("sprinting", CompoundNBT::getBoolean, CompoundNBT::putBoolean)
    private var CompoundNBT.isJumping: Boolean by NBTDelegate("jumped", CompoundNBT::getBoolean, CompoundNBT::putBoolean)
    private var CompoundNBT.isClimbing: Boolean by NBTDelegate("climbing", CompoundNBT::getBoolean, CompoundNBT::putBoolean)

    private var CompoundNBT.ticksSprinted: Int by NBTDelegate("ticksSprinted", CompoundNBT::getInt, CompoundNBT::putInt)
    /**
     * Vectors are stored as a nested compound of x, y and z doubles through putVec and getVec.
     */
    private var CompoundNBT.jumpStart: Vec3d by NBTDelegate("jumpStart", ::getVec, ::putVec)
    private var CompoundNBT.climbStart: Vec3d by NBTDelegate("climbStart", ::getVec, ::putVec)

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun handleAgilityUpdate(event: LivingEvent.LivingUpdateEvent) {
        // This handler uses entityLiving directly, so riders and creative players are not filtered
        // here; only isActuallySprinting excludes them.
        val entity = event.entityLiving
        val agility = entity.getAgility()

        // Exactly one of drain or restore runs each tick, and both check the sprint state again
        // themselves.
        when {
            entity.isActuallySprinting() -> {
                // Entity is exhausting...
                drainStamina(entity)
            }

            else -> {
                restoreStamina(entity)
            }
        }

        // ---------- Handle Sprint ----------
        val wasSprinting = agility.isSprinting
        // Sprint ticks count only on the ground; leaving the ground or stopping ends the sprint
        // through the stored flag, which pays out the counted ticks.
        when {
            entity.onGround && entity.isActuallySprinting() -> {
                if (!wasSprinting) Sprinting.start(entity, agility)
                agility.ticksSprinted += 1
            }

            wasSprinting -> Sprinting.stop(entity, agility)
        }

        // ---------- Handle Jump ----------
        if (agility.isJumping) {
            // Touching ground, water or a ladder counts as landing and awards the jump XP.
            when {
                // Landed
                entity.onGround || entity.isInWater || entity.isOnLadder -> Jumping.stop(entity, agility)
            }

            // safety
            val sqDist = entity.getDistanceSq(entity.prevPosX, entity.prevPosY, entity.prevPosZ)
            // A squared move above 100 means more than 10 blocks in one tick, so the jump is
            // dropped without any XP.
            if (sqDist > 100) {
                agility.isJumping = false
            }
        }

        // ---------- Handle Climb ----------
        val wasClimbing = agility.isClimbing
        when {
            // Climbing starts on the first ladder tick and stops on the first tick off the ladder.
            entity.isOnLadder -> when {
                !wasClimbing -> Climbing.start(entity, agility)
            }

            wasClimbing -> Climbing.stop(entity, agility)
        }
    }

    @SubscribeEvent
    fun onJump(event: LivingEvent.LivingJumpEvent) {
        val entity = event.getEntityTarget() ?: return
        val agility = entity.getAgility()
        // Ending the sprint and the climb here pays their XP at the moment of the jump, so the
        // airborne part is scored only as a jump.
        Jumping.start(entity, agility)

        // Sprint jumping
        if (entity.isSprinting) Sprinting.stop(entity, agility)

        // Ladder jumping
        if (entity.isOnLadder) Climbing.stop(entity, agility)

    }

    /**
     * Returns null for entities that are riding or are creative players, so the jump and fall
     * handlers skip them.
     */
    private fun LivingEvent.getEntityTarget(): LivingEntity? {
        val entity = entityLiving
        if (entity.ridingEntity != null) return null
        if (entity is PlayerEntity && entity.isCreative) return null

        return entity
    }

    @SubscribeEvent
    fun onEntityFall(event: LivingFallEvent) {
        val entity = event.getEntityTarget() ?: return
        if (entity.world.isRemote) return
        val agiSkill = entity.getRsmc().skills.getSkill(Skills.AGILITY)
        // A level of zero or below becomes null and is treated as 1 in the trip roll.
        val agiLevel = agiSkill.effectiveLevel.takeIf { it > 0 }

        // The trip chance is 1 / level / 5, so level 1 trips 20% of falls and level 10 trips 2%.
        val tripped = (1f / (agiLevel ?: 1) / 5) > entity.rng.nextFloat()
        if (tripped) {
            event.playerTrip(entity)
        } else {
            // Crouching...
            if (entity.isSneaking) event.distance *= 0.75f
            // Example: an 8-block fall while sneaking becomes 6, and level 30 then subtracts 3,
            // leaving 3.
            event.distance -= agiSkill.effectiveLevel / 10
        }

        // A fall reduced below zero is cancelled entirely.
        if (event.distance < 0) {
            event.isCanceled = true
        }
    }

    /**
     * Doubles the fall distance, then works out a damage figure only to decide whether to send the
     * trip message; e.g. a 4-block fall becomes 8, and with no effect active ceil(8 - 3) = 5 > 0
     * sends it.
     */
    private fun LivingFallEvent.playerTrip(entity: LivingEntity) {
        distance *= 2f
        val potioneffect: EffectInstance? = entity.getActivePotionEffect(Effects.field_76430_j)
        // With the effect active, its amplifier plus one is subtracted from the damage figure.
        val jumpBoost = potioneffect?.let { (it.amplifier + 1).toFloat() } ?: 0f
        val damage = MathHelper.ceil(distance - 3.0f - jumpBoost)

        if (damage > 0) {
            entity.sendMessage(TranslationTextComponent("info.agility.trip"))
        }
    }


    // ------------ HELPERS ------------

    private fun LivingEntity.isActuallySprinting() = isSprinting &&
            ridingEntity == null &&
            !(this is PlayerEntity && isCreative)

    /**
     * Creates the agility compound once, then returns the stored one, so the delegates write into
     * the persistent data.
     */
    private fun LivingEntity.getAgility(): CompoundNBT {
        if (!persistentData.contains(KEY_AGILITY))
            persistentData.put(KEY_AGILITY, CompoundNBT())
        return persistentData.getCompound(KEY_AGILITY)
    }

    /**
     * These operators let a Vec3d be destructured into (dx, dy, dz) in the stop methods.
     */
    private operator fun Vec3d.component1() = this.x
    private operator fun Vec3d.component2() = this.y
    private operator fun Vec3d.component3() = this.z

    private fun putVec(tag: CompoundNBT, key: String, value: Vec3d) {
        CompoundNBT().apply {
            putDouble("x", value.x)
            putDouble("y", value.y)
            putDouble("z", value.z)
            tag.put(key, this)
        }
    }

    /**
     * A missing key gives an empty compound, so the result is the zero vector.
     */
    private fun getVec(tag: CompoundNBT, key: String): Vec3d {
        with(tag.getCompound(key)) {
            val x = getDouble("x")
            val y = getDouble("y")
            val z = getDouble("z")
            return Vec3d(x, y, z)
        }
    }

    // ------------ Sprinting ----------
    private object Sprinting {
        fun start(entity: LivingEntity, agility: CompoundNBT) {
            with(agility) {
                isSprinting = true
                ticksSprinted = 0
            }
        }

        fun stop(entity: LivingEntity, agility: CompoundNBT) {
            val ticks = agility.ticksSprinted
            // XP is 0.2 per tick plus 5% for each full 100 ticks; e.g. 250 ticks gives 250 * 0.2 *
            // 1.1 = 55.
            val bonusXp = ticks * 0.2 * ((1 + 0.05 * floor(ticks / 100.0)))
            // XP is added only on the server, but both sides reset the flag and the counter.
            if (!entity.world.isRemote) {
                val agiSkill = entity.getRsmc().skills.getSkill(Skills.AGILITY)
                agiSkill.addXP(bonusXp, entity)
            }
            with(agility) {
                isSprinting = false
                ticksSprinted = 0
            }
        }
    }

    // ------------ Jumping ----------
    private object Jumping {
        fun start(entity: LivingEntity, agility: CompoundNBT) {
            with(agility) {
                jumpStart = entity.positionVec
                isJumping = true
            }
        }

        fun stop(entity: LivingEntity, agility: CompoundNBT) {
            // A dead entity returns before the flag is cleared, so isJumping stays set.
            if (entity.health <= 0 || !entity.isAlive) return
            agility.isJumping = false
            val (dx, dy, dz) = entity.positionVec.subtract(agility.jumpStart)

            // Ignore |dy|
            val dh = sqrt((dx * dx) + (dz * dz))
            // Height change is clamped to plus or minus 15 blocks, keeping its sign.
            val dyc = sign(dy) * min(dy.absoluteValue, 15.0)

            // Upward jumps earn 1.25 times more and downward jumps 1.25 times less; e.g. 3 blocks
            // across and 1 up gives 2 * 3 * 1.3 * 1.25 = 9.75, and 1 down gives 6.24.
            val bonusXp = 2 * dh * (1 + 0.3 * dyc.absoluteValue) * 1.25.pow(sign(dyc))

            // Short hops below 5 XP earn nothing; a jump straight up with no horizontal move gives
            // 0.
            if (bonusXp < 5) return

            // A landing in water scales XP by 0.99 to the power of the unclamped height change.
            val dragFactor = if (!entity.isInWater) 1.0 else
                0.99.pow(dy.absoluteValue)

            if (!entity.world.isRemote) {
                val agiSkill = entity.getRsmc().skills.getSkill(Skills.AGILITY)
                agiSkill.addXP(bonusXp * dragFactor, entity)
            }
        }
    }


    // ------------ Climbing ----------
    private object Climbing {
        fun start(entity: LivingEntity, agility: CompoundNBT) {
            with(agility) {
                climbStart = entity.positionVec
                isClimbing = true
            }
        }

        fun stop(entity: LivingEntity, agility: CompoundNBT) {
            agility.isClimbing = false
            // Moving more than 2 blocks in the last tick skips XP, but the climbing flag is
            // already cleared.
            if (entity.getDistanceSq(entity.prevPosX, entity.prevPosY, entity.prevPosZ) > 4) {
                return
            }
            val (dx, dy, dz) = entity.positionVec.subtract(agility.climbStart)

            // Ignore |dy|
            val dh = sqrt((dx * dx) + (dz * dz))
            // Displacement is floored, so a climb shorter than 1 block has sign 0 and earns
            // nothing.
            val disp = floor(sqrt((dx * dx) + (dy * dy) + (dz * dz)))
            // Example: 5 up with 0.5 across gives 5 * 1 * 0.65 * 1.0 * 1.5 = 4.875; the same climb
            // down gives about 2.17.
            val bonusXp = 5 * disp.sign * (0.5 + 0.3 * dh) * (0.5 + 0.1 * dy.absoluteValue) * 1.5.pow(dy.sign)

            if (!entity.world.isRemote) {
                val agiSkill = entity.getRsmc().skills.getSkill(Skills.AGILITY)
                agiSkill.addXP(bonusXp, entity)
            }
        }
    }


    // ---------- Stamina ----------

    private fun restoreStamina(entity: LivingEntity) {
        if (entity.isActuallySprinting()) return

        with(entity.getRsmc()) {
            // Stamina is capped at 100, and recovery is skipped once it is full.
            if (staminaPoints >= 100) return

            staminaPoints = min(staminaPoints + getStaminaRecovery(entity), 100.0)
        }
    }


    private fun drainStamina(entity: LivingEntity) {
        if (!entity.isActuallySprinting()) return
        with(entity.getRsmc()) {

            // When stamina reaches zero it is clamped there and sprinting is forced off. For the
            // local player on the client, the sprint key is also released, so held input does not
            // restart the sprint.
            staminaPoints -= getStaminaDrain(entity)
            if (staminaPoints > 0) return

            staminaPoints = 0.0
            entity.isSprinting = false
            if (entity.world.isRemote && entity == Minecraft.getInstance().player) {
                val sprintKey = Minecraft.getInstance().gameSettings.keyBindSprint
                KeyBinding.setKeyBindState(sprintKey.key, false)
            }
        }
    }

    private fun getStaminaRecovery(entity: LivingEntity): Double {
        // Standing means no horizontal change since the last tick while on the ground.
        val standing = entity.posX == entity.prevPosX
                && entity.posZ == entity.prevPosZ
                && entity.onGround
        val standMul = when {
            !standing -> 1.0
            // Standing triples recovery, and standing near a playing jukebox gives six times.
            nearJukebox(entity.world, entity.position) -> 6.0
            else -> 3.0
        }

        val rsmc = entity.getRsmc()
        val agiSkill = rsmc.skills.getSkill(Skills.AGILITY)
        val agiLevel = agiSkill.effectiveLevel
        val target = 100.0
        // Example: level 1 gives floor(49 / 6) = 8 and 1250 ticks; level 99 gives 24 and 417
        // ticks, so higher levels recover faster.
        val division = floor((agiLevel + 48.0) / 6.0)
        val divisionTicks = ceil(target * target / division).toInt()
        val divisionSeconds = (divisionTicks * 0.6) // one game tick = 0.6 seconds
        val gainedStamPerSec = (agiSkill.getEffectiveness() * 100) / divisionSeconds
        val gainedStamPerTick = gainedStamPerSec / 20
        // Posting the event lets other listeners change the rate, and the value read back from it
        // is returned.
        val event = StaminaEvent(entity, gainedStamPerTick * standMul, false)
        MinecraftForge.EVENT_BUS.post(event)
        return event.rate
    }

    private fun getStaminaDrain(entity: LivingEntity): Double {
        val equipWeight = getTotalMass(entity.getRsmc().equipment.inventory)
        val invWeight = when (entity) {
            is PlayerEntity -> getTotalMass(entity.inventory.mainInventory) +
                    getTotalMass(entity.inventory.armorInventory) +
                    getTotalMass(entity.inventory.offHandInventory)

            else -> getTotalMass(entity.equipmentAndArmor)
        }
        // Total mass from the equipment and inventory is clamped to the MIN_WEIGHT..MAX_WEIGHT
        // range before it sets the drain rate.
        val weightKg = (equipWeight + invWeight).coerceIn(MIN_WEIGHT, MAX_WEIGHT)


        // Depletes over a minute at 32 kg
        val target = 100.0
        // At 32 kg this is floor(67 + 33.5) = 100, giving 100 ticks and 60 seconds, which matches
        // the comment. At 0 kg it is 67, giving 150 ticks and 90 seconds; at 256 kg it is 335,
        // giving 30 ticks and 18 seconds.
        val adjDivision = floor(
                67.0 + 67.0 * (weightKg / 64)
        )

        val divisionTicks = ceil(target * target / adjDivision).toInt()
        val divisionSeconds = (divisionTicks * 0.6) // one game tick = 0.6 seconds

        val lostStamPerSec = target / divisionSeconds
        val lostStamPerTick = lostStamPerSec / 20
        val event = StaminaEvent(entity, lostStamPerTick, true)
        MinecraftForge.EVENT_BUS.post(event)
        return event.rate
    }

    /**
     * Empty stacks add nothing, and each other stack adds its item mass times its count.
     */
    private fun getTotalMass(inventory: Iterable<ItemStack>): Double {
        return inventory.fold(0.0) { acc, stack ->
            acc + (stack.takeUnless(ItemStack::isEmpty)?.let {
                it.mass * it.count
            } ?: 0.0)
        }
    }


    // ------------ Jukebox Nearbox Helper ----------

    private fun nearJukebox(world: World, pos: BlockPos): Boolean {
        // Scans a 7x7x7 cube of 343 positions around the entity and returns true at the first
        // jukebox holding a record.
        val rad = JUKEBOX_RADIUS // blocks
        (-rad..rad).forEach { x ->
            (-rad..rad).forEach { y ->
                (-rad..rad).forEach { z ->
                    val target = pos.add(x, y, z)
                    when (val te = world.getTileEntity(target)) {
                        is JukeboxTileEntity -> {
                            if (!te.record.isEmpty) return true
                        }
                    }
                }
            }
        }
        return false
    }

    // ------------ NBTDelegate  ----------
    private class NBTDelegate<R>(
            private val key: String,
            private val getter: (CompoundNBT, String) -> R,
            private val setter: (CompoundNBT, String, R) -> Unit
    ) {
        /**
         * The property argument is ignored; the key fixed at construction picks the tag entry.
         */
        operator fun getValue(thisRef: CompoundNBT, property: KProperty<*>): R {
            return getter(thisRef, key)
        }

        operator fun setValue(thisRef: CompoundNBT, property: KProperty<*>, value: R) {
            return setter(thisRef, key, value)
        }
    }

    /**
     * Lower and upper clamp bounds for carried mass in getStaminaDrain.
     */
    private const val MIN_WEIGHT = -44.0
    private const val MAX_WEIGHT = 256.0
    /**
     * A radius of 3 gives the 7-block cube scanned by nearJukebox.
     */
    private const val JUKEBOX_RADIUS = 3
}
