// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.Slot (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory inventory;
    public int slotNumber;
    public final int field_75223_e;
    public final int field_75221_f;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.inventory = inventory; this.slotIndex = index; this.field_75223_e = x; this.field_75221_f = y;
    }

    public int getSlotIndex() { return slotIndex; }
    public int getXPos() { return field_75223_e; }
    public int getYPos() { return field_75221_f; }
    public ItemStack func_75211_c() { return inventory.func_70301_a(slotIndex); }
    public ItemStack getStack() { return func_75211_c(); }
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }
    public boolean getHasStack() { return func_75216_d(); }
    public void func_75215_d(ItemStack stack) { inventory.func_70299_a(slotIndex, stack); func_75218_e(); }
    public void putStack(ItemStack stack) { func_75215_d(stack); }
    public void func_75218_e() { inventory.func_70296_d(); }
    public void onSlotChanged() { func_75218_e(); }
    public int func_75219_a() { return inventory.func_70297_j_(); }
    public int getSlotStackLimit() { return func_75219_a(); }
    public int getItemStackLimit(ItemStack stack) { return func_75219_a(); }
    public boolean func_75214_a(ItemStack stack) { return true; }
    public boolean isItemValid(ItemStack stack) { return func_75214_a(stack); }
    public boolean func_82869_a(PlayerEntity player) { return true; }
    public boolean canTakeStack(PlayerEntity player) { return func_82869_a(player); }
    public ItemStack func_75209_a(int amount) { return inventory.func_70298_a(slotIndex, amount); }
    public ItemStack decrStackSize(int amount) { return func_75209_a(amount); }
    public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) { func_75218_e(); return stack; }
    public ItemStack onTake(PlayerEntity player, ItemStack stack) { return func_190901_a(player, stack); }
    public void func_75220_a(ItemStack oldStack, ItemStack newStack) { }
    public String func_178171_c() { return null; }
    public boolean isEnabled() { return true; }
}
