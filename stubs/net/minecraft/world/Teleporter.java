// Stand-in for Minecraft 1.14.4's net.minecraft.world.Teleporter (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;

public class Teleporter {
    protected final ServerWorld world;
    public Teleporter(ServerWorld world) { this.world = world; }
    public boolean func_222268_a(Entity entity, float yaw) { return false; }
}
