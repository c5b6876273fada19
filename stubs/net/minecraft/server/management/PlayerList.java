// Stand-in for Minecraft 1.14.4's net.minecraft.server.management.PlayerList (not the real class): only what RSMC uses.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public List<ServerPlayerEntity> func_181057_v() { return players; }
    public List<ServerPlayerEntity> getPlayers() { return func_181057_v(); }
    public ServerPlayerEntity getPlayerByUUID(UUID id) {
        for (ServerPlayerEntity p : players) if (p.func_110124_au().equals(id)) return p;
        return null;
    }
}
