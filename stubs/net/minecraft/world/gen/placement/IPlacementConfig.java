// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.placement.IPlacementConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.placement;

public interface IPlacementConfig {
}
