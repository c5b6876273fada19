// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.IInventory (not the real class): only what RSMC uses.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();
    boolean func_191420_l();
    ItemStack func_70301_a(int index);
    ItemStack func_70298_a(int index, int count);
    ItemStack func_70304_b(int index);
    void func_70299_a(int index, ItemStack stack);
    void func_70296_d();
    boolean func_70300_a(PlayerEntity player);
    void func_174888_l();
    default int func_70297_j_() { return 64; }
    default boolean func_94041_b(int index, ItemStack stack) { return true; }
    default void openInventory(PlayerEntity player) { }
    default void closeInventory(PlayerEntity player) { }

    default int getSizeInventory() { return func_70302_i_(); }
    default boolean isEmpty() { return func_191420_l(); }
    default ItemStack getStackInSlot(int index) { return func_70301_a(index); }
    default ItemStack decrStackSize(int index, int count) { return func_70298_a(index, count); }
    default ItemStack removeStackFromSlot(int index) { return func_70304_b(index); }
    default void setInventorySlotContents(int index, ItemStack stack) { func_70299_a(index, stack); }
    default void markDirty() { func_70296_d(); }
    default int getInventoryStackLimit() { return func_70297_j_(); }
    default boolean isItemValidForSlot(int index, ItemStack stack) { return func_94041_b(index, stack); }
}
