// Stand-in for Minecraft 1.14.4's net.minecraft.util.IItemProvider (not the real class): only what RSMC uses.
package net.minecraft.util;

import net.minecraft.item.Item;

public interface IItemProvider {
    Item func_199767_j();
    default Item asItem() { return func_199767_j(); }
}
