// Stand-in for Forge 28's net.minecraftforge.items.wrapper.InvWrapper (not the real class): only what RSMC uses.
package net.minecraftforge.items.wrapper;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

// An IItemHandler over a vanilla IInventory.
public class InvWrapper implements IItemHandlerModifiable {
    private final IInventory inv;

    public InvWrapper(IInventory inv) { this.inv = inv; }

    public int getSlots() { return inv.func_70302_i_(); }

    public ItemStack getStackInSlot(int slot) { return inv.func_70301_a(slot); }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack inSlot = inv.func_70301_a(slot);
        if (!inSlot.func_190926_b()) {
            if (inSlot.func_190916_E() >= Math.min(inSlot.func_77976_d(), getSlotLimit(slot))) return stack;
            if (!ItemHandlerHelper.canItemStacksStack(stack, inSlot) || !inv.func_94041_b(slot, stack)) return stack;
        } else if (!inv.func_94041_b(slot, stack)) return stack;
        int room = Math.min(stack.func_77976_d(), getSlotLimit(slot)) - inSlot.func_190916_E();
        if (stack.func_190916_E() <= room) {
            if (!simulate) {
                // In Forge's InvWrapper, an empty slot that takes the whole stack gets the
                // caller's stack object itself; this stub stores a new stack from
                // copyStackWithSize, so later changes to the caller's stack do not reach the
                // inventory.
                inv.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() + inSlot.func_190916_E()));
                inv.func_70296_d();
            }
            return ItemStack.field_190927_a;
        }
        if (!simulate) {
            inv.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(stack, room + inSlot.func_190916_E()));
            inv.func_70296_d();
        }
        return ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - room);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.field_190927_a;
        ItemStack inSlot = inv.func_70301_a(slot);
        if (inSlot.func_190926_b()) return ItemStack.field_190927_a;
        if (simulate) return ItemHandlerHelper.copyStackWithSize(inSlot, Math.min(inSlot.func_190916_E(), amount));
        ItemStack taken = inv.func_70298_a(slot, Math.min(inSlot.func_190916_E(), amount));
        inv.func_70296_d();
        return taken;
    }

    public int getSlotLimit(int slot) { return inv.func_70297_j_(); }

    public boolean isItemValid(int slot, ItemStack stack) { return inv.func_94041_b(slot, stack); }

    public void setStackInSlot(int slot, ItemStack stack) { inv.func_70299_a(slot, stack); }
}
