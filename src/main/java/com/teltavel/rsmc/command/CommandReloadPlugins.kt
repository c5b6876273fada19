/*
 * Adds the "rsmcreload" command, which reloads plugins and item values and then sends both to
 * every connected client.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.packets.CVMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPluginLoader
import com.mojang.brigadier.CommandDispatcher

import net.minecraft.command.CommandSource
import net.minecraft.command.Commands
import net.minecraftforge.fml.network.PacketDistributor

object CommandReloadPlugins: RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSource>) {
        val command = Commands
            .func_197057_a("rsmcreload")
            .requires { source -> source.func_197034_c(2) }
            .executes { reloadPlugins() }
        dispatcher.register(command)
    }
    /**
     * Each load runs before its broadcast so clients get the fresh data; the command always
     * reports 1.
     */
    fun reloadPlugins(): Int {
        RSMCPluginLoader.load()
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), RSMCPluginLoader.updatePacket)
        ItemValues.load()
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), CVMessage(ItemValues.itemValues))
        return 1
    }
}
