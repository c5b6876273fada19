// Stand-in for Minecraft 1.14.4's net.minecraft.tileentity.ITickableTileEntity (not the real class): only what RSMC uses.
package net.minecraft.tileentity;

// The world calls func_73660_a each tick; tile entities override it or its MCP name tick().
public interface ITickableTileEntity {
    default void func_73660_a() { tick(); }
    default void tick() { }
}
