// Stand-in for Minecraft 1.14.4's net.minecraft.util.ActionResultType (not the real class): only what RSMC uses.
package net.minecraft.util;

public enum ActionResultType { SUCCESS, PASS, FAIL }
