// Stand-in for Minecraft 1.14.4's net.minecraft.util.Mirror (not the real class): only what RSMC uses.
package net.minecraft.util;

public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
