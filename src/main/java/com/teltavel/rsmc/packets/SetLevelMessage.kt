/*
 * Carries a skill and a level to the client. The skill travels as its name and is turned back into
 * a SkillBase through Skills on decode. handleClient then updates that skill on the local player's
 * RSMC data and calls onLevelChange. encode and decode share the order: name first, then level.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer

class SetLevelMessage(private val skillBase: SkillBase, private val level: Int)
{
    companion object : GenericPacketHandler<SetLevelMessage>()
    {
        override val messageClass = SetLevelMessage::class.java

        override fun encode(packet: SetLevelMessage, buffer: PacketBuffer)
        {
            buffer.func_180714_a(packet.skillBase.name)
            buffer.writeInt(packet.level)
        }

        override fun decode(buffer: PacketBuffer): SetLevelMessage
        {
            val base = Skills[buffer.readStringSafe()]
            val level = buffer.readInt()
            return SetLevelMessage(base, level)
        }

        override fun handleClient(packet: SetLevelMessage)
        {
            val player = Minecraft.func_71410_x().field_71439_g
            val data = player.getRsmc()
            val skill = data.skills.getSkill(packet.skillBase)
            // The old level is kept before the overwrite so onLevelChange gets both values, for
            // example 4 and then 5.
            val oldLevel = skill.currentLevel
            skill.currentLevel = packet.level
            skill.onLevelChange(oldLevel, player)
        }
    }
}
