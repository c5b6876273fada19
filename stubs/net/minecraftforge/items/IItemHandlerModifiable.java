// Stand-in for Forge 28's net.minecraftforge.items.IItemHandlerModifiable (not the real class): only what RSMC uses.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
