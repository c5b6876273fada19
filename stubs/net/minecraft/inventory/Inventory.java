// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.Inventory (not the real class): only what RSMC uses.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class Inventory implements IInventory {
    private final int slotsCount;
    private final NonNullList<ItemStack> inventoryContents;

    public Inventory(int slots) { this.slotsCount = slots; this.inventoryContents = NonNullList.func_191197_a(slots, ItemStack.EMPTY); }

    public int func_70302_i_() { return slotsCount; }
    public boolean func_191420_l() { for (ItemStack s : inventoryContents) if (!s.func_190926_b()) return false; return true; }
    public ItemStack func_70301_a(int index) { return index >= 0 && index < inventoryContents.size() ? inventoryContents.get(index) : ItemStack.EMPTY; }
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) return ItemStack.EMPTY;
        ItemStack split = stack.func_77979_a(count);
        func_70296_d();
        return split;
    }
    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b()) return ItemStack.EMPTY;
        inventoryContents.set(index, ItemStack.EMPTY);
        return stack;
    }
    public void func_70299_a(int index, ItemStack stack) {
        inventoryContents.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.func_77946_l();
        for (int i = 0; i < slotsCount && !rest.func_190926_b(); i++) {
            ItemStack s = func_70301_a(i);
            if (s.func_190926_b()) { func_70299_a(i, rest.func_77946_l()); rest = ItemStack.EMPTY; }
            else if (ItemStack.func_179545_c(s, rest) && ItemStack.func_77970_a(s, rest)) {
                int move = Math.min(rest.func_190916_E(), Math.min(func_70297_j_(), s.func_77976_d()) - s.func_190916_E());
                if (move > 0) { s.grow(move); rest.shrink(move); func_70296_d(); }
            }
        }
        return rest;
    }
    /**
     * Empty here; the game's inventory tells its change listeners from this method, so nothing is
     * notified when slots change.
     */
    public void func_70296_d() { }
    public boolean func_70300_a(PlayerEntity player) { return true; }
    public void func_174888_l() { inventoryContents.clear(); func_70296_d(); }
}
