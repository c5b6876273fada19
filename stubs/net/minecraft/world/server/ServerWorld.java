// Stand-in for Minecraft 1.14.4's net.minecraft.world.server.ServerWorld (not the real class): only what RSMC uses.
package net.minecraft.world.server;

import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Teleporter;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;

public class ServerWorld extends World {
    private final MinecraftServer server;
    private final Teleporter worldTeleporter;
    public ServerWorld(MinecraftServer server, WorldInfo worldInfo, DimensionType type) {
        super(worldInfo, type, false);
        this.server = server;
        this.worldTeleporter = new Teleporter(this);
        this.generator = dimension.func_186060_c();
    }
    @Override public MinecraftServer getServer() { return server; }
    public Teleporter func_85176_s() { return worldTeleporter; }
    /**
     * This stub scans every loaded entity in turn, while Minecraft's ServerWorld looks the id up
     * in a map.
     */
    public Entity getEntityByUuid(UUID id) {
        for (Entity e : getEntities()) if (e.getUniqueID().equals(id)) return e;
        return null;
    }
}
