/*
 * Owns the mod's single Forge SimpleChannel, named rsmc:main, and registers the handlers listed in
 * init when the object is first used. Each registration takes the next integer ID and binds that
 * handler's message class to its encode, decode and consume functions. The send helpers forward a
 * packet to the channel for a distributor target, for one connection and direction, or for the
 * server.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.packets.slayer.CancelSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.OpenSlayerMenuMessage
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerAssignmentMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerTasksMessage
import com.teltavel.rsmc.packets.slayer.UpdateCurrentSlayerTaskMessage
import com.teltavel.rsmc.packets.spells.CastSpellMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage
import net.minecraft.network.NetworkManager
import net.minecraft.util.ResourceLocation
import net.minecraftforge.fml.network.NetworkDirection
import net.minecraftforge.fml.network.NetworkRegistry
import net.minecraftforge.fml.network.PacketDistributor
import net.minecraftforge.fml.network.simple.SimpleChannel

object RSMCPacketHandler {
    private const val PROTOCOL_VERSION = "1"
    /**
     * The client and server predicates each accept only a remote version exactly equal to "1", so
     * a peer on any other version is refused.
     */
    private val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(ResourceLocation("rsmc", "main"), { PROTOCOL_VERSION }, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals)

    /**
     * Declared before init because Kotlin runs property initialisers and init blocks in textual
     * order, so it is already 0 when registration starts.
     */
    private var nextId = 0

    /**
     * IDs follow the order of these calls from 0, so both sides must register the same messages in
     * the same order. Inserting or reordering a line shifts every later ID.
     */
    init {
        register(CVMessage)
        register(RSMCPluginMessage)
        register(ExperienceMessage)
        register(SetLevelMessage)
        register(OpenEquipmentMessage)
        register(CastSpellMessage)
        register(TrackSkillMessage)
        register(OpenSpellBookMessage)
        register(TogglePVPMessage)
        register(SetPlayerCoinsMessage)
        register(RSMCDataMessage)
        register(EntityHealHurtMessage)
        register(StatusEffectParticlesMessage)
        register(SetSlayerTasksMessage)
        register(SetSlayerAssignmentMessage)
        register(OpenSlayerMenuMessage)
        register(CancelSlayerTaskMessage)
        register(SelectSlayerTaskMessage)
        register(UpdateCurrentSlayerTaskMessage)

        //Trade
        register(CoinsChangedMessage)
        register(ResetAcceptMessage)
        register(TradeAcceptedMessage)

        register(OpenBankMessage)
    }

    private fun <P> register(handler: GenericPacketHandler<P>) {
        // The post-increment gives CVMessage ID 0, RSMCPluginMessage ID 1, and so on up to
        // OpenBankMessage at ID 22.
        CHANNEL.registerMessage(nextId++, handler.messageClass, handler::encode, handler::decode, handler::consume)
    }

    fun <P> send(target: PacketDistributor.PacketTarget, packet: P) {
        CHANNEL.send(target, packet)
    }

    fun <P> sendTo(packet: P, manager: NetworkManager, direction: NetworkDirection) {
        CHANNEL.sendTo(packet, manager, direction)
    }

    fun <P> sendToServer(packet: P) {
        CHANNEL.sendToServer(packet)
    }
}
