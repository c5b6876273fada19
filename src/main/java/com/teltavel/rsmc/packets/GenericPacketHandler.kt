/*
 * Base for Forge network message handlers: subclasses supply encoding, decoding and side-specific
 * handling, and consume routes each received packet to the client or server hook.
 */
package com.teltavel.rsmc.packets

import java.util.function.Supplier
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraftforge.fml.network.NetworkEvent

abstract class GenericPacketHandler<P> {
    abstract val messageClass: Class<P>

    open fun handleClient(packet: P) {}

    open fun handleServer(packet: P, player: ServerPlayerEntity?) {}

    abstract fun encode(packet: P, buffer: PacketBuffer)

    abstract fun decode(buffer: PacketBuffer): P

    fun consume(packet: P, ctx: Supplier<NetworkEvent.Context>) {
        val context = ctx.get()

        // Runs the hook later on the game's main thread, not on the network thread.
        context.enqueueWork {
            if (context.direction.receptionSide.isClient) {
                handleClient(packet)
            } else {
                handleServer(packet, context.sender)
            }
        }

        // Set at once, before the queued work has run.
        context.packetHandled = true
    }
}
