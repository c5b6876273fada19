/*
 * Carries a player's choice of one offered slayer task to the server and turns it into a live
 * assignment. The key names both a registered slayer gem item and a slayer master, and index picks
 * a slot in that key's list of available tasks. The server empties the chosen slot, has the
 * master's generator build an assignment at the gem's tier, stores it, and sends it back to the
 * same player in a SetSlayerAssignmentMessage.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.ItemSlayerGem
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.skill.slayer.SlayerData
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraft.util.ResourceLocation
import net.minecraftforge.fml.network.PacketDistributor
import net.minecraftforge.registries.ForgeRegistries

class SelectSlayerTaskMessage(private val key: String, private val index: Int, private val tier: Double) {

    companion object : GenericPacketHandler<SelectSlayerTaskMessage>() {

        override val messageClass: Class<SelectSlayerTaskMessage> = SelectSlayerTaskMessage::class.java

        /**
         * Fields are written in the order that decode reads them: key, then index, then tier.
         */
        override fun encode(packet: SelectSlayerTaskMessage, buffer: PacketBuffer) {
            buffer.func_180714_a(packet.key)
            buffer.writeInt(packet.index)
            buffer.writeDouble(packet.tier)
        }

        override fun decode(buffer: PacketBuffer): SelectSlayerTaskMessage {
            val key = buffer.readStringSafe()
            val index = buffer.readInt()
            val tier = buffer.readDouble()

            return SelectSlayerTaskMessage(key, index, tier)
        }

        override fun handleServer(packet: SelectSlayerTaskMessage, player: ServerPlayerEntity?) {
            val player = player ?: return

            val key = packet.key
            val index = packet.index
            // The tier used is the gem item's own, and any key that doesn't resolve to an
            // ItemSlayerGem stops handling here.
            val tier = (ForgeRegistries.ITEMS.getValue(ResourceLocation(key)) as? ItemSlayerGem)?.tier ?: return

            val slayerManager = player.getRsmc().slayer

            val tasks = slayerManager.getAvailableTasks(key)
            val taskId = tasks[index] ?: return
            // Emptying the slot keeps the same offer from being chosen twice, because an
            // already-empty slot returns on the line above.
            tasks[index] = null

            val master = SlayerData.masters.getItem(key) ?: return
            val generator = master.findGenerator(taskId) ?: return

            val random = player.func_70681_au()

            val assignment = generator.generateAssignment(random, tier)
            slayerManager.currentAssignment = assignment

            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetSlayerAssignmentMessage(assignment))
        }

    }

}
