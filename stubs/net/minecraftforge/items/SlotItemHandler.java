// Stand-in for Forge 28's net.minecraftforge.items.SlotItemHandler (not the real class): only what RSMC uses.
package net.minecraftforge.items;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

// A container slot over one slot of an IItemHandler.
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new Inventory(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) { return !stack.func_190926_b() && itemHandler.isItemValid(index, stack); }

    @Override
    public ItemStack func_75211_c() { return itemHandler.getStackInSlot(index); }

    @Override
    public void func_75215_d(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        func_75218_e();
    }

    @Override
    public int func_75219_a() { return itemHandler.getSlotLimit(index); }

    // how many of the stack the slot would take when empty
    @Override
    public int getItemStackLimit(ItemStack stack) {
        ItemStack maxAdd = ItemHandlerHelper.copyStackWithSize(stack, stack.func_77976_d());
        ItemStack current = itemHandler.getStackInSlot(index);
        if (itemHandler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(index, ItemStack.field_190927_a);
            ItemStack remainder = modifiable.insertItem(index, maxAdd, true);
            modifiable.setStackInSlot(index, current);
            return stack.func_77976_d() - remainder.func_190916_E();
        }
        ItemStack remainder = itemHandler.insertItem(index, maxAdd, true);
        return current.func_190916_E() + stack.func_77976_d() - remainder.func_190916_E();
    }

    @Override
    public boolean func_82869_a(PlayerEntity player) { return !itemHandler.extractItem(index, 1, true).func_190926_b(); }

    @Override
    public ItemStack func_75209_a(int amount) { return itemHandler.extractItem(index, amount, false); }
}
