/*
 * Carries a request to open the slayer screen to the client. encode writes two strings and a
 * double, decode reads them back in that same order, and handleClient builds a ScreenSlayer from
 * the player's slayer data and the decoded fields.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.screen.ScreenSlayer
import net.minecraft.client.Minecraft
import net.minecraft.network.PacketBuffer
import net.minecraft.util.text.TranslationTextComponent

class OpenSlayerMenuMessage(private  val translationKey: String, private val key: String, private val tier: Double) {

    companion object : GenericPacketHandler<OpenSlayerMenuMessage>() {

        override val messageClass: Class<OpenSlayerMenuMessage> = OpenSlayerMenuMessage::class.java

        /**
         * The write order here must match decode exactly, because both fields are strings;
         * swapping the first two writes would silently exchange translationKey and key on the
         * receiving side.
         */
        override fun encode(packet: OpenSlayerMenuMessage, buffer: PacketBuffer) {
            buffer.func_180714_a(packet.translationKey)
            buffer.func_180714_a(packet.key)
            buffer.writeDouble(packet.tier)
        }

        override fun decode(buffer: PacketBuffer): OpenSlayerMenuMessage {
            val translationKey = buffer.readStringSafe()
            val key = buffer.readStringSafe()
            val tier = buffer.readDouble()

            return OpenSlayerMenuMessage(translationKey, key, tier)
        }

        override fun handleClient(packet: OpenSlayerMenuMessage) {
            val mc = Minecraft.func_71410_x()
            // The !! throws a NullPointerException when no player is set, so this handler assumes
            // it runs only while a player exists.
            val player = mc.field_71439_g!!

            // translationKey is wrapped in a TranslationTextComponent instead of being passed as
            // plain text, so the screen receives a translatable component.
            mc.func_147108_a(ScreenSlayer(player.getRsmc().slayer, TranslationTextComponent(packet.translationKey), packet.key, packet.tier))
        }

    }

}
