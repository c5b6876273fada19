// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.ClickType (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
