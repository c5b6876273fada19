/*
 * Sends an experience amount for one skill to the client, which passes it to addXP on the matching
 * skill in the local player's rsmc data. The skill travels as its name and is looked up through
 * Skills on decode, so both sides must use the same skill names.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

class ExperienceMessage(
       private val skillBase: SkillBase,
       private val experience: Double
) {
    companion object : GenericPacketHandler<ExperienceMessage>() {
        override val messageClass = ExperienceMessage::class.java

        override fun encode(packet: ExperienceMessage, buffer: PacketBuffer) {
            buffer.func_180714_a(packet.skillBase.name)
            buffer.writeDouble(packet.experience)
        }

        override fun decode(buffer: PacketBuffer): ExperienceMessage {
            return ExperienceMessage(Skills[buffer.readStringSafe()], buffer.readDouble())
        }

        override fun handleClient(packet: ExperienceMessage) {
            val player = Minecraft.func_71410_x().field_71439_g

            player.rsmc.skills.getSkill(packet.skillBase).addXP(packet.experience, player)
        }
    }
}
