/*
 * Tracks a planted crop at one block position: its growth ticks, its health state, its owner and
 * the players watching it. The server tick adds one or two to growthProgress each tick and checks
 * every 1200 ticks whether PlantData allows growth here. It rolls for disease whenever progress
 * crosses into a new phase. Health changes go through setPlantHealth, which notifies the owner and
 * the subscribers. Each tick also marks the entity changed and sends a block update, and the
 * update tag carries the full saved compound. plantData is not saved and is looked up from the
 * block state on the first tick after loading.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.skill.farming.boosters.PlantBoosters
import com.teltavel.rsmc.skill.farming.data.PlantData
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import com.teltavel.rsmc.skill.farming.health.PlantHealth
import com.teltavel.rsmc.skill.farming.health.PlantHealths
import java.util.UUID
import net.minecraft.entity.Entity
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.nbt.StringNBT
import net.minecraft.network.NetworkManager
import net.minecraft.network.play.server.SUpdateTileEntityPacket
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.util.Constants

class TileEntityFarming : TileEntity(TileEntityLibrary.tile_entity_farming), ITickableTileEntity {
    /**
     * Null when no owner has been set, in which case notifyPlayers only reaches subscribers.
     */
    private var ownerUUID: UUID? = null

    private var growthProgress: Int = 0
    private var plantHealth: PlantHealth = PlantHealths.healthy

    private var conditionTimer: Int = 0 // Condition check timer
    /**
     * Counts consecutive failed condition checks and is reset to 0 by any passing check.
     */
    private var deathClock: Int = 0 // Time until death
    private var plantData: PlantData? = null // Provides information for growth phases

    /**
     * The players who are actively watching this tile entity
     * These players will receive notifications about the state of the tile entity
     */
    private val subscribedPlayers: MutableSet<UUID> = HashSet()

    /**
     * Ticks per growth phase, e.g. phaseTime 3600 with a booster growth bonus of 0.5 gives 1800.
     */
    private val phaseGrowthTime: Int
        get() {
            // Falls back to 36000 without plant data, and to the unscaled time outside a world or
            // with no matching booster.
            if (plantData == null) return 36000

            var time = plantData!!.phaseTime

            val world = field_145850_b ?: return time
            val booster = PlantBoosters.findMatchingBooster(world, field_174879_c) ?: return time

            time = (booster.getGrowthBonus(world, field_174879_c) * time).toInt()
            return time
        }

    /**
     * Chance of disease at each phase change, e.g. diseaseChance 0.2 with a booster disease bonus
     * of 0.5 gives 0.1; 0.0 without plant data, so no roll can succeed.
     */
    private val diseaseChance: Double
        get() {
            if (plantData == null) return 0.0

            var chance = plantData!!.diseaseChance

            val world = field_145850_b ?: return chance
            val booster = PlantBoosters.findMatchingBooster(world, field_174879_c) ?: return chance

            chance = booster.getDiseaseBonus(world, field_174879_c) * chance
            return chance
        }

    private val growthPhases: Int
        get() = plantData?.phases ?: 10

    /**
     * @return Required time to be fully grown
     */
    private val requiredGrowthTime: Int
        get() = plantData?.requiredGrowthTime ?: 36000

    /**
     * @return The phase data is currently at
     */
    private val currentPhase: Int
        get() = (growthProgress.toDouble() / phaseGrowthTime).toInt()

    val isHealthy: Boolean
        get() = plantHealth === PlantHealths.healthy

    val isDiseased: Boolean
        get() = plantHealth === PlantHealths.diseased

    val isDead: Boolean
        get() = plantHealth === PlantHealths.dead

    /**
     * currentPhase divides progress by phaseGrowthTime and truncates, e.g. 18000 ticks at 1800 per
     * phase is phase 10, which counts as finished with 10 phases; a booster appearing or vanishing
     * changes phaseGrowthTime and so shifts the phase immediately.
     */
    val isFinishedGrowing: Boolean
        get() = currentPhase >= growthPhases

    /**
     * @return Growth progress as a fraction of the required growth time
     */
    val percentComplete: Double
        get() {
            val required = requiredGrowthTime
            // Guards against plant data giving 0; the result is not clamped, so increaseGrowth can
            // push it past 1.0, while 18000 of 36000 gives 0.5.
            if (required == 0) return 0.0

            return growthProgress.toDouble() / required
        }

    /**
     * plantData is otherwise only set by the block lookup in the tick.
     */
    fun init(owner: LivingEntity, data: PlantData) {
        ownerUUID = owner.func_110124_au()
        plantData = data
    }

    /**
     * Progress added here skips the tick's phase comparison, so a boundary crossed this way
     * triggers no disease roll or death.
     */
    fun increaseGrowth(amount: Int) {
        growthProgress += amount
    }

    fun isOwner(entity: Entity): Boolean {
        return entity.func_110124_au() == ownerUUID
    }

    /**
     * Toggles the subscription on whichever side calls it, but the chat message is only sent when
     * world.field_72995_K is set, the flag the tick treats as the client.
     */
    fun updateWatchingPlayer(world: World, player: PlayerEntity) {
        val playerUUID = player.func_110124_au()

        if (subscribedPlayers.contains(playerUUID)) {
            subscribedPlayers.remove(playerUUID)
            if (world.field_72995_K) player.func_145747_a(TranslationTextComponent("info.plant.not_watching"))
        } else {
            subscribedPlayers.add(playerUUID)
            if (world.field_72995_K) player.func_145747_a(TranslationTextComponent("info.plant.watching"))
        }
    }

    /**
     * The responsible entity is skipped when notifying; null lets everyone reachable be told.
     */
    fun setPlantHealth(responsible: Entity?, health: PlantHealth) {
        this.plantHealth = health
        notifyPlayers(responsible, health)
    }

    override fun func_145839_a(compound: CompoundNBT) {
        super.func_145839_a(compound)

        growthProgress = compound.func_74762_e("growthProgress")
        conditionTimer = compound.func_74762_e("conditionTimer")
        deathClock = compound.func_74762_e("deathClock")

        plantHealth = PlantHealths.get(compound.func_74779_i("plantHealth"))

        val ownerUUIDString = compound.func_74779_i("ownerUUID")
        // The write stores ownerUUID.toString(), which is the text "null" for a missing owner, so
        // that text marks no owner here.
        if (ownerUUIDString != "null") {
            ownerUUID = UUID.fromString(ownerUUIDString)
        }

        val playerUUIDs = compound.func_150295_c("subscribedPlayers", Constants.NBT.TAG_STRING)

        val size = playerUUIDs.size
        for (i in 0 until size) {
            val uuid = playerUUIDs.func_150307_f(i)
            subscribedPlayers.add(UUID.fromString(uuid))
        }
    }

    override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
        compound.func_74768_a("growthProgress", growthProgress)
        compound.func_74768_a("conditionTimer", conditionTimer)
        compound.func_74768_a("deathClock", deathClock)

        compound.func_74778_a("plantHealth", plantHealth.name)
        compound.func_74778_a("ownerUUID", ownerUUID.toString())

        val list = ListNBT()
        for (subscriberUUID in subscribedPlayers) {
            list.add(StringNBT(subscriberUUID.toString()))
        }
        compound.func_218657_a("subscribedPlayers", list)

        return super.func_189515_b(compound)
    }

    /**
     * handleUpdateTag and onDataPacket both feed this compound to the same read method, so clients
     * mirror every saved field, including subscribers.
     */
    override fun func_189517_E_(): CompoundNBT {
        return this.func_189515_b(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        this.func_145839_a(tag)
    }

    override fun func_189518_D_(): SUpdateTileEntityPacket? {
        return SUpdateTileEntityPacket(this.field_174879_c, 0, this.func_189517_E_())
    }

    override fun onDataPacket(net: NetworkManager, pkt: SUpdateTileEntityPacket) {
        this.func_145839_a(pkt.func_148857_g())
    }

    override fun func_73660_a() {
        // Needed after loading, since plantData is not saved; if no plant matches the block, the
        // tick does nothing.
        if (plantData == null) {
            val state = func_195044_w()
            val block = state.func_177230_c()

            plantData = PlantDatas.findMatchingPlant(block)
        }

        if (plantData == null) return
        val world = field_145850_b ?: return

        // Send the tile entity state to watching players
        func_70296_d()
        // Runs on both sides every tick, before the client return below.
        world.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 2)

        // Only update the server counterpart of this tile entity
        if (world.field_72995_K) return

        // A false result skips growth for this tick only.
        if (!continueGrowing(world)) return

        val previousPhase = currentPhase

        // One guaranteed step plus an extra step with a chance of half of world.field_73004_o,
        // e.g. 1.0 gives 50%, so about 1.5 progress per tick.
        growthProgress++
        if (world.field_73012_v.nextFloat() < world.field_73004_o * 0.5f)
            growthProgress++


        val newPhase = currentPhase
        // Comparing the phase before and after the increment runs onPhaseChange once per boundary.
        if (previousPhase != newPhase) onPhaseChange(world, newPhase)
    }

    /**
     * @return Whether additional ticking should occur on the server
     */
    private fun continueGrowing(world: World): Boolean {
        // Dead or finished plants skip condition checks as well as growth.
        if (isDead) return false
        if (isFinishedGrowing) return false

        // Update every 1200 ticks
        conditionTimer = (conditionTimer + 1) % 1200
        // conditionTimer cycles 0 to 1199, so only the tick that wraps to 0 checks conditions,
        // once every 1200 ticks.
        if (conditionTimer != 0) return true

        if (plantData?.canGrowHere(world, field_174879_c) == true) {
            deathClock = 0
            return true
        }

        // Incorrect conditions for the plant

        deathClock++
        when {
            // For a healthy plant, the first failed check makes deathClock 1 and only warns, the
            // second makes it 2 and turns the plant diseased, and a third makes it 3 and kills it;
            // a plant diseased by a roll warns at 1 and 2 and dies at 3.
            isHealthy && deathClock == 2 -> setPlantHealth(null, PlantHealths.diseased)
            isDiseased && deathClock == 3 -> setPlantHealth(null, PlantHealths.dead)
            else -> notifyPlayers(null, PlantHealths.conditions)
        }

        return false
    }

    /**
     * Called when the plant has stepped into a new growth phase
     */
    private fun onPhaseChange(world: World, newPhase: Int) {
        // Reached only from the server tick, after a phase boundary.
        if (isDead) return

        // Diseased plants will immediately die from ticking
        if (isDiseased) {
            setPlantHealth(null, PlantHealths.dead)
            return
        }

        // Plant is fully grown, don't check disease changes
        if (newPhase >= growthPhases) return

        // Calculate disease chance
        val diseaseChance = diseaseChance
        // nextDouble lies in [0, 1), so a chance of 0.1 diseases about one boundary in ten;
        // reaching the final phase skips the roll.
        val random: Double = world.field_73012_v.nextDouble()
        if (random < diseaseChance) {
            setPlantHealth(null, PlantHealths.diseased)
        }
    }

    private fun notifyPlayers(responsible: Entity?, health: PlantHealth) {
        val world = this.field_145850_b ?: return

        // Null when no player with the owner's UUID is present in this world.
        val player = ownerUUID?.let { world.func_217371_b(it) }
        if (player != null && player != responsible) {
            health.notifyOwner(player, field_174879_c)
        }

        // An owner who also subscribed is told twice, through notifyOwner and through
        // notifySubscriber.
        for (subscribedPlayer in this.subscribedPlayers) {
            val subscriber: PlayerEntity = world.func_217371_b(subscribedPlayer) ?: continue
            if (subscriber == responsible) continue

            health.notifySubscriber(subscriber, field_174879_c)
        }
    }
}
