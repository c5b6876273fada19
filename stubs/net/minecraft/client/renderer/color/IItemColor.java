// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.color.IItemColor (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

@FunctionalInterface
public interface IItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
