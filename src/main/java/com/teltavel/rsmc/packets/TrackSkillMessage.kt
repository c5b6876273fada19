/*
 * Carries a skill to the server, which calls toggleTracked for it on the sending player's skill
 * data. The skill travels by its name and is looked up in Skills on decode, so encode and decode
 * both depend on Skills knowing that name.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer

class TrackSkillMessage(private val skillBase: SkillBase)
{
    companion object : GenericPacketHandler<TrackSkillMessage>()
    {
        override val messageClass = TrackSkillMessage::class.java

        override fun encode(packet: TrackSkillMessage, buffer: PacketBuffer)
        {
            buffer.func_180714_a(packet.skillBase.name)
        }

        override fun decode(buffer: PacketBuffer): TrackSkillMessage
        {
            val base = Skills[buffer.readStringSafe()]
            return TrackSkillMessage(base)
        }

        override fun handleServer(packet: TrackSkillMessage, player: ServerPlayerEntity?)
        {
            // A null player ends the handler with no change.
            player ?: return

            player.getRsmc().skills.toggleTracked(packet.skillBase)
        }
    }
}
