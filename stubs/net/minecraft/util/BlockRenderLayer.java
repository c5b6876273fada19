// Stand-in for Minecraft 1.14.4's net.minecraft.util.BlockRenderLayer (not the real class): only what RSMC uses.
package net.minecraft.util;

public enum BlockRenderLayer { SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT }
