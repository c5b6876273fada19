// Stand-in for Minecraft 1.14.4's net.minecraft.entity.player.PlayerInventory (not the real class): only what RSMC uses.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class PlayerInventory implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armorInventory = NonNullList.func_191197_a(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.func_191197_a(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, armorInventory, offHandInventory);
    public int field_70461_c;
    public final PlayerEntity field_70458_d;
    private ItemStack itemStack = ItemStack.EMPTY;

    public PlayerInventory(PlayerEntity player) { this.field_70458_d = player; }

    public ITextComponent func_145748_c_() { return new TranslationTextComponent("container.inventory"); }
    public ITextComponent getDisplayName() { return func_145748_c_(); }
    public NonNullList<ItemStack> getMainInventory() { return field_70462_a; }
    public PlayerEntity getPlayer() { return field_70458_d; }
    public int getCurrentItemIndex() { return field_70461_c; }
    public ItemStack getCurrentItem() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.EMPTY; }
    public ItemStack func_70445_o() { return itemStack; }
    public ItemStack getItemStack() { return func_70445_o(); }
    public void setItemStack(ItemStack stack) { this.itemStack = stack; }

    public int getFirstEmptyStack() {
        for (int i = 0; i < field_70462_a.size(); i++) if (field_70462_a.get(i).func_190926_b()) return i;
        return -1;
    }
    private boolean canMergeStacks(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && ItemStack.func_179545_c(a, b) && a.isStackable() && a.func_190916_E() < a.func_77976_d() && a.func_190916_E() < func_70297_j_() && ItemStack.func_77970_a(a, b);
    }
    public int storeItemStack(ItemStack stack) {
        if (canMergeStacks(func_70301_a(field_70461_c), stack)) return field_70461_c;
        if (canMergeStacks(func_70301_a(40), stack)) return 40;
        for (int i = 0; i < field_70462_a.size(); i++) if (canMergeStacks(field_70462_a.get(i), stack)) return i;
        return -1;
    }
    private int storePartialItemStack(ItemStack stack) {
        int slot = storeItemStack(stack);
        if (slot == -1) slot = getFirstEmptyStack();
        return slot == -1 ? stack.func_190916_E() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        int count = stack.func_190916_E();
        ItemStack current = func_70301_a(slot);
        if (current.func_190926_b()) {
            current = stack.func_77946_l();
            current.func_190920_e(0);
            func_70299_a(slot, current);
        }
        int k = Math.min(count, current.func_77976_d() - current.func_190916_E());
        k = Math.min(k, func_70297_j_() - current.func_190916_E());
        if (k == 0) return count;
        current.grow(k);
        return count - k;
    }
    public boolean func_191971_c(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        if (stack.func_77951_h()) {
            int slot = getFirstEmptyStack();
            if (slot >= 0) { field_70462_a.set(slot, stack.func_77946_l()); stack.func_190920_e(0); return true; }
            if (field_70458_d.field_71075_bZ.field_75098_d) { stack.func_190920_e(0); return true; }
            return false;
        }
        int before;
        do { before = stack.func_190916_E(); stack.func_190920_e(storePartialItemStack(stack)); }
        while (!stack.func_190926_b() && stack.func_190916_E() < before);
        if (stack.func_190916_E() == before && field_70458_d.field_71075_bZ.field_75098_d) { stack.func_190920_e(0); return true; }
        return stack.func_190916_E() < before;
    }
    public boolean addItemStackToInventory(ItemStack stack) { return func_191971_c(stack); }

    private NonNullList<ItemStack> listFor(int[] index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index[0] < list.size()) return list;
            index[0] -= list.size();
        }
        return null;
    }
    public int func_70302_i_() { return field_70462_a.size() + armorInventory.size() + offHandInventory.size(); }
    public boolean func_191420_l() {
        for (NonNullList<ItemStack> list : allInventories) for (ItemStack s : list) if (!s.func_190926_b()) return false;
        return true;
    }
    /**
     * A negative index gives EMPTY here; the game's inventory looks it up in the main list and
     * throws.
     */
    public ItemStack func_70301_a(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = index < 0 ? null : listFor(i);
        return list == null ? ItemStack.EMPTY : list.get(i[0]);
    }
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        return stack.func_190926_b() || count <= 0 ? ItemStack.EMPTY : stack.func_77979_a(count);
    }
    public ItemStack func_70304_b(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        if (list == null || list.get(i[0]).func_190926_b()) return ItemStack.EMPTY;
        ItemStack stack = list.get(i[0]);
        list.set(i[0], ItemStack.EMPTY);
        return stack;
    }
    public void func_70299_a(int index, ItemStack stack) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        if (list != null) list.set(i[0], stack);
    }
    /**
     * Empty here; the game's inventory counts its changes in this method.
     */
    public void func_70296_d() { }
    /**
     * A dead owner that is not yet removed also fails here, since the test is isAlive; the game's
     * inventory only checks that the owner is not removed, then the distance.
     */
    public boolean func_70300_a(PlayerEntity player) {
        return field_70458_d.isAlive() && player.func_70092_e(field_70458_d.field_70165_t, field_70458_d.field_70163_u, field_70458_d.field_70161_v) <= 64.0;
    }
    public void func_174888_l() { for (NonNullList<ItemStack> list : allInventories) list.clear(); }
}
