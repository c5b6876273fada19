// Stand-in for Forge 28's net.minecraftforge.api.distmarker.Dist (not the real class): only what RSMC uses.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
