// Stand-in for Minecraft 1.14.4's net.minecraft.util.IStringSerializable (not the real class): only what RSMC uses.
package net.minecraft.util;

public interface IStringSerializable {
    String getName();
}
