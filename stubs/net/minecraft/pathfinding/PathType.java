// Stand-in for Minecraft 1.14.4's net.minecraft.pathfinding.PathType (not the real class): only what RSMC uses.
package net.minecraft.pathfinding;

public enum PathType { LAND, WATER, AIR }
