// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.placement.FrequencyConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.placement;

public class FrequencyConfig implements IPlacementConfig {
    public final int count;
    public FrequencyConfig(int count) { this.count = count; }
}
