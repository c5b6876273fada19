// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.color.ItemColors (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

/**
 * Keys handlers by each provider's item; items with no handler give -1.
 */
public class ItemColors {
    private final Map<Item, IItemColor> colors = new HashMap<>();

    public void func_199877_a(IItemColor color, IItemProvider... items) { for (IItemProvider i : items) colors.put(i.func_199767_j(), color); }
    public void register(IItemColor color, IItemProvider... items) { func_199877_a(color, items); }
    public int getColor(ItemStack stack, int tintIndex) {
        IItemColor color = colors.get(stack.func_77973_b());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
