/*
 * Ties each living entity's RSMC data to Forge lifecycle events. Status effects tick on every
 * update, and boosts ease back on the server. The cloned player inherits the old data, a respawn
 * refills the stats and resyncs, and a dimension change resyncs. Attacks between two different
 * players are cancelled unless both have pvpFlag set. Syncing goes through sendData, which pushes
 * the whole data object to that one player's client.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setRSMC
import com.teltavel.rsmc.packets.RSMCDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.statuseffects.StatusEffects
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.network.PacketDistributor

object EntityEventHandler {
    // Boosted and drained skills move one level back towards normal this often
    private const val NORMALIZE_TICKS = 1200

    @SubscribeEvent
    fun onLivingUpdate(event: LivingEvent.LivingUpdateEvent) {
        val entity = event.entityLiving
        // Runs on both sides; the normalize step below runs only on the server.
        StatusEffects.tick(entity)
        // ticksExisted counts per entity, so each entity keeps its own schedule: ticks 0, 1200,
        // 2400 and so on.
        if (!entity.world.isRemote && entity.ticksExisted % NORMALIZE_TICKS == 0) {
            entity.rsmc.skills.normalizeBoosts()
        }
    }

    @SubscribeEvent
    fun onDeath(event: LivingDeathEvent) {
        event.entityLiving.rsmc.markDead()
    }

    // The new player entity made on respawn or return from the End takes the old one's data
    @SubscribeEvent
    fun onClone(event: PlayerEvent.Clone) {
        event.player.setRSMC(true, event.original.rsmc)
    }

    @SubscribeEvent
    fun onRespawn(event: PlayerEvent.PlayerRespawnEvent) {
        // The refill comes first so that the packet carries the refilled stats.
        event.player.rsmc.refillStats(event.player)
        sendData(event.player)
    }

    @SubscribeEvent
    fun onChangeDimension(event: PlayerEvent.PlayerChangedDimensionEvent) {
        sendData(event.player)
    }

    // Players only fight each other when both have PvP switched on
    @SubscribeEvent
    fun onAttack(event: LivingAttackEvent) {
        val attacker = event.source.trueSource as? PlayerEntity ?: return
        val victim = event.entityLiving as? PlayerEntity ?: return
        // If A has the flag on and B has it off, A's hit on B is cancelled. A hit an entity deals
        // to itself is never cancelled here.
        if (attacker !== victim && !(attacker.rsmc.pvpFlag && victim.rsmc.pvpFlag)) event.isCanceled = true
    }

    private fun sendData(player: PlayerEntity) {
        if (player !is ServerPlayerEntity) return
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, RSMCDataMessage(player.rsmc))
    }
}
