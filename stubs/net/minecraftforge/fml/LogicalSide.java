// Stand-in for Forge 28's net.minecraftforge.fml.LogicalSide (not the real class): only what RSMC uses.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
