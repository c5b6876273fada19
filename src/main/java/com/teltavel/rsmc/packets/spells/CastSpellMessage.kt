/*
 * Asks the server to cast the sender's bound spell: the message has no fields, so encoding writes
 * nothing and decoding returns the singleton, and the server casts it with the main hand.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraft.util.Hand

object CastSpellMessage : GenericPacketHandler<CastSpellMessage>() {
    override val messageClass = CastSpellMessage::class.java

    override fun encode(packet: CastSpellMessage, buffer: PacketBuffer) {
    }

    override fun decode(buffer: PacketBuffer): CastSpellMessage {
        return CastSpellMessage
    }

    override fun handleServer(packet: CastSpellMessage, player: ServerPlayerEntity?) {
        // A null sender skips the cast.
        player?.apply {
            MagicUtils.castSpell(this, rsmc.boundSpell, Hand.MAIN_HAND)
        }
    }
}
