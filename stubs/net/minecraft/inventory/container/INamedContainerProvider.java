// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.INamedContainerProvider (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.text.ITextComponent;

public interface INamedContainerProvider {
    Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity player);
    default ITextComponent func_145748_c_() { return getDisplayName(); }
    default ITextComponent getDisplayName() { return func_145748_c_(); }
}
