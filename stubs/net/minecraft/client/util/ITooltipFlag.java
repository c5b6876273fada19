// Stand-in for Minecraft 1.14.4's net.minecraft.client.util.ITooltipFlag (not the real class): only what RSMC uses.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean isAdvanced();

    enum TooltipFlags implements ITooltipFlag {
        NORMAL, ADVANCED;
        public boolean isAdvanced() { return this == ADVANCED; }
    }
}
