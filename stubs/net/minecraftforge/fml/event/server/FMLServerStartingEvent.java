// Stand-in for Forge 28's net.minecraftforge.fml.event.server.FMLServerStartingEvent (not the real class): only what RSMC uses.
package net.minecraftforge.fml.event.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.command.CommandSource;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

// Posted on the Forge bus when the server starts; mods register their commands here.
public class FMLServerStartingEvent extends Event {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }

    public CommandDispatcher<CommandSource> getCommandDispatcher() { return server.getCommandManager().getDispatcher(); }
}
