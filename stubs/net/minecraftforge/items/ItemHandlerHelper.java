// Stand-in for Forge 28's net.minecraftforge.items.ItemHandlerHelper (not the real class): only what RSMC uses.
package net.minecraftforge.items;

import java.util.Objects;
import net.minecraft.item.ItemStack;

public class ItemHandlerHelper {
    // same item, damage and NBT
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && a.func_77969_a(b) && Objects.equals(a.func_77978_p(), b.func_77978_p());
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        if (size == 0) return ItemStack.field_190927_a;
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }
}
