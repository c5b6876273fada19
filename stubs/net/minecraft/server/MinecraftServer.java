// Stand-in for Minecraft 1.14.4's net.minecraft.server.MinecraftServer (not the real class): only what RSMC uses.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer {
    public final Map<DimensionType, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commandManager = new Commands();

    public PlayerList func_184103_al() { return playerList; }
    public PlayerList getPlayerList() { return func_184103_al(); }
    public ServerWorld func_71218_a(DimensionType dimension) { return worlds.get(dimension); }
    public ServerWorld getWorld(DimensionType dimension) { return func_71218_a(dimension); }
    public Iterable<ServerWorld> getWorlds() { return worlds.values(); }
    public Commands getCommandManager() { return commandManager; }
}
