// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.IContainerListener (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

import net.minecraft.item.ItemStack;

public interface IContainerListener {
    void sendSlotContents(Container container, int slotIndex, ItemStack stack);
}
