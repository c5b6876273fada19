// Stand-in for Minecraft 1.14.4's net.minecraft.world.dimension.DimensionType (not the real class): only what RSMC uses.
package net.minecraft.world.dimension;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.ModDimension;
import java.util.function.BiFunction;

public class DimensionType {
    /**
     * Builds a plain Dimension rather than Minecraft's OverworldDimension, so the overworld
     * created here gets the fixed null generator and spawn answers.
     */
    public static final DimensionType field_223227_a_ = new DimensionType(1, "", "", Dimension::new, true, null, null);
    public static final DimensionType OVERWORLD = field_223227_a_;
    static { OVERWORLD.setRegistryName(new ResourceLocation("minecraft", "overworld")); }

    private final int id;
    private final String suffix, directory;
    private final BiFunction<World, DimensionType, ? extends Dimension> factory;
    private final boolean hasSkyLight;
    private final ModDimension modType;
    private final PacketBuffer data;
    private ResourceLocation registryName;

    public DimensionType(int id, String suffix, String directory, BiFunction<World, DimensionType, ? extends Dimension> factory, boolean hasSkyLight, ModDimension modType, PacketBuffer data) {
        this.id = id; this.suffix = suffix; this.directory = directory; this.factory = factory; this.hasSkyLight = hasSkyLight; this.modType = modType; this.data = data;
    }
    public int getId() { return id - 1; }
    public boolean hasSkyLight() { return hasSkyLight; }
    public ModDimension getModType() { return modType; }
    public PacketBuffer getData() { return data; }
    public boolean isVanilla() { return modType == null; }
    public Dimension create(World world) { return factory.apply(world, this); }
    public ResourceLocation getRegistryName() { return registryName; }
    public DimensionType setRegistryName(ResourceLocation name) { registryName = name; return this; }
    @Override public String toString() { return "DimensionType{" + registryName + "}"; }
}
