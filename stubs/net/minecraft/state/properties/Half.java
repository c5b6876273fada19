// Stand-in for Minecraft 1.14.4's net.minecraft.state.properties.Half (not the real class): only what RSMC uses.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum Half implements IStringSerializable {
    TOP, BOTTOM;
    public String getName() { return name().toLowerCase(); }
}
