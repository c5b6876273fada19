// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.placement.CountRangeConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.placement;

public class CountRangeConfig implements IPlacementConfig {
    public final int count, bottomOffset, topOffset, maximum;
    public CountRangeConfig(int count, int bottomOffset, int topOffset, int maximum) { this.count = count; this.bottomOffset = bottomOffset; this.topOffset = topOffset; this.maximum = maximum; }
}
