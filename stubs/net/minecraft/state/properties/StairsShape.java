// Stand-in for Minecraft 1.14.4's net.minecraft.state.properties.StairsShape (not the real class): only what RSMC uses.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum StairsShape implements IStringSerializable {
    STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT;
    public String getName() { return name().toLowerCase(); }
}
