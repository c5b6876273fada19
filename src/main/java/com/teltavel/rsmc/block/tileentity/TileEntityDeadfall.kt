/*
 * Runs a hunter deadfall trap on the server. Placement stores the owner, a trigger delay and a
 * per-check collapse chance. On each tick the trap must still pass a structure check. It may then
 * collapse, and once the delay runs out it rolls a catch from matching recipes. A failing
 * structure only counts setupTimer down, dropping the trap item when it reaches zero, and every
 * ending calls destroyTrap.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.hunter.HunterTrapManager
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.util.WeightedObjects
import net.minecraft.block.Blocks
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.Direction
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import java.util.Random
import java.util.UUID
import kotlin.math.min
import kotlin.math.pow

class TileEntityDeadfall : TileEntity(TileEntityLibrary.tile_entity_deadfall), ITickableTileEntity {

    private var ownerUUID: UUID? = null
    private var setupTimer = 0
    private var triggerTimer = 0
    private var failChance = 0.0
    private var collapseTimer = 0

    /**
     * Called on placement, so the fail chance reflects the placer's Hunter skill at that moment
     * and never changes afterwards.
     */
    fun init(entity: LivingEntity) {
        setupTimer = 100

        val random = entity.rng

        triggerTimer = getTriggerTime(random)
        ownerUUID = entity.uniqueID
        failChance = chanceToFail(entity)
    }

    fun isOwner(entity: LivingEntity) = entity.uniqueID == this.ownerUUID

    /**
     * Uniform from 100 to 600 ticks inclusive.
     */
    private fun getTriggerTime(r: Random) = r.nextInt(501) + 100

    override fun write(compound: CompoundNBT): CompoundNBT {
        compound.putInt("setupTimer", setupTimer)
        compound.putInt("triggerTimer", triggerTimer)
        // A null owner is written as the text "null", which read checks for before parsing.
        compound.putString("ownerUUID", ownerUUID.toString())
        compound.putDouble("failChance", failChance)
        // collapseTimer is stored under the key "secondTimer", which read uses too.
        compound.putInt("secondTimer", collapseTimer)
        return super.write(compound)
    }

    override fun read(compound: CompoundNBT) {
        super.read(compound)
        setupTimer = compound.getInt("setupTimer")
        triggerTimer = compound.getInt("triggerTimer")
        failChance = compound.getDouble("failChance")
        collapseTimer = compound.getInt("secondTimer")

        val ownerUUIDString = compound.getString("ownerUUID")

        if (ownerUUIDString != "null") {
            ownerUUID = UUID.fromString(ownerUUIDString)
        }
    }

    override fun getUpdateTag(): CompoundNBT {
        return write(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        read(tag)
    }

    private fun checkSetup(world: World): Boolean {
        // needs exactly one cobblestone block adjacent
        val directions = arrayOf(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)

        var cobbleCount = 0

        directions.forEach {
            val state = world.getBlockState(pos.add(it.directionVec))
            cobbleCount += if (state.block === Blocks.COBBLESTONE) 1 else 0
        }

        if (cobbleCount != 1) {
            return false
        }

        // needs air

        val radius = 2

        var airAt = 0
        var airUp = 0

        // Scans the 5x5 square centred on the trap at its own level and one level up, 25 positions
        // each.
        for (x in -radius..radius) {
            for (z in -radius..radius) {
                if (world.isAirBlock(pos.add(x, 0, z))) {
                    airAt++
                }
                if (world.isAirBlock(pos.add(x, 1, z))) {
                    airUp++
                }
            }
        }

        // The two non-air blocks at trap level are expected to be the trap itself and its single
        // cobblestone neighbour.
        if (airAt != 23) { // only 2 blocks should not be air
            return false
        }

        // Together with the final check, the lone non-air block above must be the cobblestone
        // directly on top.
        if (airUp != 24) { // layer above should be air except the block on top
            return false
        }

        // needs cobblestone above
        val state = world.getBlockState(pos.up())
        return state.block === Blocks.COBBLESTONE
    }

    private fun isSet(world: World): Boolean {
        // A valid structure refills the 100-tick grace window, so a broken setup survives if
        // rebuilt before the countdown ends.
        if (checkSetup(world)) {
            setupTimer = 100
            return true
        } else {
            setupTimer--
        }

        // Reached only on the tick the countdown hits zero; the item spawns at the block's corner
        // and the owner is told only if online.
        if (setupTimer == 0) {
            world.addEntity(ItemEntity(world, pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble(), ItemLibrary.block_trap_deadfall.stack))

            destroyTrap(world)

            ownerUUID?.also { uuid ->
                (world.getPlayerByUuid(uuid))?.also {
                    it.sendMessage(TranslationTextComponent("info.trap.set_faster"))
                }
            }

            return false
        }

        return false
    }

    private fun sendTranslated(player: PlayerEntity, key: String) {
        // The trap's x and z are passed as arguments to the translated message.
        player.sendMessage(TranslationTextComponent(key, pos.x, pos.z))
    }

    override fun tick() {
        val world = world ?: return
        if (world.isRemote) {
            return
        }
        else if (!isSet(world)) {
            return
        }

        if (ownerUUID == null) {
            return
        }

        val uuid = ownerUUID ?: return
        val player = world.getPlayerByUuid(uuid)

        // Cycles 0 to 19, so the collapse roll happens once every 20 ticks while the trap is set.
        collapseTimer = (collapseTimer + 1) % 20

        // Collapse is rolled even with the owner offline; only the message needs them present.
        if (collapseTimer == 0 && world.rand.nextDouble() < failChance) {
            player?.also {
                sendTranslated(it, "info.trap.collapse")
            }

            destroyTrap(world)
            return
        }

        triggerTimer--

        if (triggerTimer > 0) {
            return
        }

        // After the delay expires with no owner in the world, the trap is removed without a catch.
        if (player == null) {
            destroyTrap(world)
            return
        }

        val type = HunterTrapType.DEADFALL

        // With no matching recipes, or none chosen, the trap ends without a catch.
        val entries = HunterTrapManager.findMatchingRecipes(type, player, world, pos)

        if (entries.isEmpty()) {
            sendTranslated(player, "info.trap.nothing_to_catch")
            destroyTrap(world)
            return
        }

        val chosen = WeightedObjects.getRandomItem(world.rand, entries)
        val recipe = chosen?.theObject

        if (recipe == null) {
            sendTranslated(player, "info.trap.nothing_to_catch")
            destroyTrap(world)
            return
        }

        val chance = recipe.calculateCatchChance(player)

        // With catch chance c, the catch succeeds with c and a separate roll fails with 1-c; e.g.
        // c = 0.4 gives catch 0.4, failure 0.36, and 0.24 for another wait.
        if (world.rand.nextDouble() < chance) {
            recipe.onComplete(player)
            destroyTrap(world)
            return
        }

        if (world.rand.nextDouble() < 1.0 - chance) {
            sendTranslated(player, "info.trap.failure")
            destroyTrap(world)
            return
        }

        // The trap stays set and waits another 100 to 600 ticks before rolling again.
        triggerTimer = getTriggerTime(world.rand)
    }

    private fun destroyTrap(world: World) {
        // Whatever block sits above replaces the trap and the space above is cleared; flag 2 sends
        // the change to clients.
        world.setBlockState(pos, world.getBlockState(pos.up()), 2)
        world.setBlockState(pos.up(), Blocks.AIR.defaultState, 2)
    }

    private fun chanceToFail(entity: LivingEntity): Double {
        val baseChance = HunterTrapType.DEADFALL.baseFailChance
        // Mastery is half the Hunter effectiveness capped at 1, so effectiveness 2 or more gives
        // the lowest fail chance.
        val mastery = min(1.0, entity.rsmc.skills.getSkill(Skills.HUNTER).effectiveness / 2)

        // Blends linearly from baseFailChance at mastery 0 to lowFailChance at mastery 1. The
        // result is split so that 30 independent checks together fail with that chance: a total of
        // 0.5 gives 1 - 0.5^(1/30) ≈ 0.0228 per check.
        val chance = (baseChance - HunterTrapType.DEADFALL.lowFailChance) * (1.0 - mastery) + HunterTrapType.DEADFALL.lowFailChance

        // spread the fail chance over checks made once per second for 30 seconds
        return 1 - (1 - chance).pow(1.0 / 30)
    }

}
