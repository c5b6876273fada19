/*
 * Carries a per-item int value table to the client, which hands it to ItemValues.load. The
 * companion handler writes an entry count and then one registry-name and int pair per item, and
 * decode reads that layout back, resolving names through the Forge item registry.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.item.data.value.ItemValues
import net.minecraft.item.Item
import net.minecraft.network.PacketBuffer
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

class CVMessage(
       private val values: Map<Item, Int>
) {
    companion object : GenericPacketHandler<CVMessage>() {
        override val messageClass = CVMessage::class.java

        override fun encode(packet: CVMessage, buffer: PacketBuffer) {
            buffer.writeInt(packet.values.size)
            packet.values.forEach { (item, value) ->
                buffer.func_180714_a(item.registryName.toString())
                buffer.writeInt(value)
            }
        }

        override fun decode(buffer: PacketBuffer): CVMessage {
            val values = hashMapOf<Item, Int>()
            // The count is read once, when the range is built, so a zero or negative count yields
            // an empty map.
            for (i in 0 until buffer.readInt()) {
                // Both fields are read before the lookup so unknown items don't desync the buffer
                val itemName = buffer.readStringSafe()
                val value = buffer.readInt()
                // Names with no registered item are skipped, and a repeated name overwrites the
                // earlier value.
                values[ForgeRegistries.ITEMS.getValue(ResourceLocation(itemName)) ?: continue] = value
            }
            return CVMessage(values)
        }

        override fun handleClient(packet: CVMessage) {
            ItemValues.load(packet.values)
        }

    }
}
