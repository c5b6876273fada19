package com.teltavel.rsmc.command

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.command.CommandSource

// A chat command of the mod, registered when the server starts.
interface RSMCCommand {
    fun register(dispatcher: CommandDispatcher<CommandSource>)
}
