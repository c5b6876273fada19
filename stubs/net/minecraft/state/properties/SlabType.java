// Stand-in for Minecraft 1.14.4's net.minecraft.state.properties.SlabType (not the real class): only what RSMC uses.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum SlabType implements IStringSerializable {
    TOP, BOTTOM, DOUBLE;
    public String getName() { return name().toLowerCase(); }
}
