// Stand-in for Forge 28's net.minecraftforge.common.DimensionManager (not the real class): only what RSMC uses.
package net.minecraftforge.common;

import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DerivedWorldInfo;

// The dimension types (vanilla and registered mod ones) and the loading of their server worlds.
public class DimensionManager {
    private static final Registry<DimensionType> REGISTRY = new Registry<>();
    private static int nextId = 2;

    static { REGISTRY.register(DimensionType.field_223227_a_.getId(), DimensionType.field_223227_a_.getRegistryName(), DimensionType.field_223227_a_); }

    public static Registry<DimensionType> getRegistry() { return REGISTRY; }

    // A new dimension type of the mod dimension; its world is made on first DimensionManager.getWorld.
    public static DimensionType registerDimension(ResourceLocation name, ModDimension type, PacketBuffer data, boolean hasSkyLight) {
        if (REGISTRY.containsKey(name)) throw new IllegalArgumentException("Dimension " + name + " is already registered");
        int id = nextId++;
        DimensionType instance = new DimensionType(id + 1, "", name.getNamespace() + "/" + name.getPath(), type.getFactory(), hasSkyLight, type, data);
        instance.setRegistryName(name);
        return REGISTRY.register(id, name, instance);
    }

    // The server's world of the dimension; with forceLoad a world not loaded yet is made, sharing the overworld's info.
    public static ServerWorld getWorld(MinecraftServer server, DimensionType dim, boolean resetUnloadDelay, boolean forceLoad) {
        ServerWorld world = server.func_71218_a(dim);
        if (world == null && forceLoad) {
            world = new ServerWorld(server, new DerivedWorldInfo(server.func_71218_a(DimensionType.field_223227_a_).func_72912_H()), dim);
            server.worlds.put(dim, world);
        }
        return world;
    }
}
