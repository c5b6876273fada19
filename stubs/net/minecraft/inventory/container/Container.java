// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.Container (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    public final NonNullList<ItemStack> inventoryItemStacks = NonNullList.func_191196_a();
    public final List<Slot> field_75151_b = new ArrayList<>();
    private final List<IContainerListener> listeners = new ArrayList<>();
    private final ContainerType<?> containerType;
    public final int windowId;

    protected Container(ContainerType<?> type, int windowId) { this.containerType = type; this.windowId = windowId; }

    /**
     * A null type is returned as it is here; the game's container throws
     * UnsupportedOperationException for it.
     */
    public ContainerType<?> getType() { return containerType; }
    public List<Slot> getInventorySlots() { return field_75151_b; }

    protected Slot func_75146_a(Slot slot) {
        slot.slotNumber = field_75151_b.size();
        field_75151_b.add(slot);
        inventoryItemStacks.add(ItemStack.EMPTY);
        return slot;
    }
    protected Slot addSlot(Slot slot) { return func_75146_a(slot); }
    public Slot func_75139_a(int index) { return field_75151_b.get(index); }
    public Slot getSlot(int index) { return func_75139_a(index); }
    public void putStackInSlot(int index, ItemStack stack) { func_75139_a(index).func_75215_d(stack); }

    /**
     * A listener added twice is ignored here, where the game throws IllegalArgumentException; the
     * game also sends all contents in one call and then runs the change check.
     */
    public void addListener(IContainerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        for (int i = 0; i < field_75151_b.size(); i++) listener.sendSlotContents(this, i, field_75151_b.get(i).func_75211_c());
    }
    /**
     * Only slots are tracked here; the game's container also sends its tracked int properties,
     * such as furnace progress, to its listeners.
     */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.areItemStacksEqual(inventoryItemStacks.get(i), now)) {
                ItemStack copy = now.func_77946_l();
                inventoryItemStacks.set(i, copy);
                for (IContainerListener l : listeners) l.sendSlotContents(this, i, copy);
            }
        }
    }
    public void detectAndSendChanges() { func_75142_b(); }

    public boolean func_75145_c(PlayerEntity player) { return canInteractWith(player); }
    /**
     * Always true here; in the game this method is abstract and each container decides, often by
     * the player's distance.
     */
    public boolean canInteractWith(PlayerEntity player) { return true; }

    public void func_75134_a(PlayerEntity player) {
        PlayerInventory inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.dropItem(inv.func_70445_o(), false);
            inv.setItemStack(ItemStack.EMPTY);
        }
    }
    public void onContainerClosed(PlayerEntity player) { func_75134_a(player); }

    public ItemStack func_82846_b(PlayerEntity player, int index) { return transferStackInSlot(player, index); }
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : ItemStack.EMPTY;
    }

    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, PlayerEntity player) { return slotClick(slotId, dragType, clickType, player); }
    public ItemStack slotClick(int slotId, int dragType, ClickType clickType, PlayerEntity player) {
        ItemStack result = ItemStack.EMPTY;
        PlayerInventory inv = player.field_71071_by;
        // Drag clicks (QUICK_CRAFT) fall through and return EMPTY here; the game spreads the held
        // stack over the dragged slots.
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (dragType == 0 || dragType == 1)) {
            if (slotId == -999) {
                ItemStack held = inv.func_70445_o();
                if (!held.func_190926_b()) {
                    if (dragType == 0) { player.dropItem(held, true); inv.setItemStack(ItemStack.EMPTY); }
                    else player.dropItem(held.func_77979_a(1), true);
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return ItemStack.EMPTY;
                Slot slot = field_75151_b.get(slotId);
                if (slot == null || !slot.func_82869_a(player)) return ItemStack.EMPTY;
                for (ItemStack moved = func_82846_b(player, slotId); !moved.func_190926_b() && ItemStack.func_179545_c(slot.func_75211_c(), moved); moved = func_82846_b(player, slotId))
                    result = moved.func_77946_l();
            } else {
                if (slotId < 0) return ItemStack.EMPTY;
                Slot slot = field_75151_b.get(slotId);
                if (slot != null) {
                    ItemStack slotStack = slot.func_75211_c();
                    ItemStack held = inv.func_70445_o();
                    if (!slotStack.func_190926_b()) result = slotStack.func_77946_l();
                    if (slotStack.func_190926_b()) {
                        if (!held.func_190926_b() && slot.func_75214_a(held)) {
                            int n = Math.min(dragType == 0 ? held.func_190916_E() : 1, slot.getItemStackLimit(held));
                            slot.func_75215_d(held.func_77979_a(n));
                        }
                    } else if (slot.func_82869_a(player)) {
                        if (held.func_190926_b()) {
                            int n = dragType == 0 ? slotStack.func_190916_E() : (slotStack.func_190916_E() + 1) / 2;
                            inv.setItemStack(slot.func_75209_a(n));
                            if (slotStack.func_190926_b()) slot.func_75215_d(ItemStack.EMPTY);
                            slot.func_190901_a(player, inv.func_70445_o());
                        } else if (slot.func_75214_a(held)) {
                            if (areItemsAndTagsEqual(slotStack, held)) {
                                int n = dragType == 0 ? held.func_190916_E() : 1;
                                n = Math.min(n, slot.getItemStackLimit(held) - slotStack.func_190916_E());
                                n = Math.min(n, held.func_77976_d() - slotStack.func_190916_E());
                                held.shrink(n);
                                slotStack.grow(n);
                            } else if (held.func_190916_E() <= slot.getItemStackLimit(held)) {
                                slot.func_75215_d(held);
                                inv.setItemStack(slotStack);
                            }
                        } else if (held.func_77976_d() > 1 && areItemsAndTagsEqual(slotStack, held)) {
                            int n = slotStack.func_190916_E();
                            if (n + held.func_190916_E() <= held.func_77976_d()) {
                                held.grow(n);
                                if (slot.func_75209_a(n).func_190926_b()) slot.func_75215_d(ItemStack.EMPTY);
                                slot.func_190901_a(player, inv.func_70445_o());
                            }
                        }
                    }
                    slot.func_75218_e();
                }
            }
        } else if (clickType == ClickType.SWAP && dragType >= 0 && dragType < 9) {
            Slot slot = field_75151_b.get(slotId);
            ItemStack hotbar = inv.func_70301_a(dragType);
            ItemStack slotStack = slot.func_75211_c();
            if (hotbar.func_190926_b() && !slotStack.func_190926_b()) {
                if (slot.func_82869_a(player)) {
                    inv.func_70299_a(dragType, slotStack);
                    slot.func_75215_d(ItemStack.EMPTY);
                    slot.func_190901_a(player, slotStack);
                }
            } else if (!hotbar.func_190926_b() && slotStack.func_190926_b()) {
                if (slot.func_75214_a(hotbar)) {
                    int limit = slot.getItemStackLimit(hotbar);
                    if (hotbar.func_190916_E() > limit) slot.func_75215_d(hotbar.func_77979_a(limit));
                    else { slot.func_75215_d(hotbar); inv.func_70299_a(dragType, ItemStack.EMPTY); }
                }
            } else if (!hotbar.func_190926_b() && slot.func_82869_a(player) && slot.func_75214_a(hotbar)) {
                int limit = slot.getItemStackLimit(hotbar);
                if (hotbar.func_190916_E() > limit) {
                    slot.func_75215_d(hotbar.func_77979_a(limit));
                    slot.func_190901_a(player, slotStack);
                    if (!inv.func_191971_c(slotStack)) player.dropItem(slotStack, true);
                } else {
                    slot.func_75215_d(hotbar);
                    inv.func_70299_a(dragType, slotStack);
                    slot.func_190901_a(player, slotStack);
                }
            }
        } else if (clickType == ClickType.CLONE && player.field_71075_bZ.field_75098_d && inv.func_70445_o().func_190926_b() && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            if (slot != null && slot.func_75216_d()) {
                ItemStack copy = slot.func_75211_c().func_77946_l();
                copy.func_190920_e(copy.func_77976_d());
                inv.setItemStack(copy);
            }
        } else if (clickType == ClickType.THROW && inv.func_70445_o().func_190926_b() && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            if (slot != null && slot.func_75216_d() && slot.func_82869_a(player)) {
                ItemStack thrown = slot.func_75209_a(dragType == 0 ? 1 : slot.func_75211_c().func_190916_E());
                slot.func_190901_a(player, thrown);
                player.dropItem(thrown, true);
            }
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot clicked = field_75151_b.get(slotId);
            ItemStack held = inv.func_70445_o();
            if (!held.func_190926_b() && (clicked == null || !clicked.func_75216_d() || !clicked.func_82869_a(player))) {
                int start = dragType == 0 ? 0 : field_75151_b.size() - 1;
                int step = dragType == 0 ? 1 : -1;
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = start; i >= 0 && i < field_75151_b.size() && held.func_190916_E() < held.func_77976_d(); i += step) {
                        Slot slot = field_75151_b.get(i);
                        ItemStack stack = slot.func_75211_c();
                        // There is no per-container merge-slot check here; in the game a container
                        // can exclude slots, such as a crafting result, from double-click
                        // gathering.
                        if (slot.func_75216_d() && canAddItemToSlot(slot, held, true) && slot.func_82869_a(player) && (pass != 0 || stack.func_190916_E() != stack.func_77976_d())) {
                            int n = Math.min(held.func_77976_d() - held.func_190916_E(), stack.func_190916_E());
                            ItemStack taken = slot.func_75209_a(n);
                            held.grow(n);
                            if (taken.func_190926_b()) slot.func_75215_d(ItemStack.EMPTY);
                            slot.func_190901_a(player, taken);
                        }
                    }
                }
            }
            func_75142_b();
        }
        return result;
    }

    public static boolean areItemsAndTagsEqual(ItemStack a, ItemStack b) { return a.func_77973_b() == b.func_77973_b() && ItemStack.func_77970_a(a, b); }
    public static boolean canAddItemToSlot(Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.func_75216_d();
        if (!empty && stack.func_77969_a(slot.func_75211_c()) && ItemStack.func_77970_a(slot.func_75211_c(), stack))
            return slot.func_75211_c().func_190916_E() + (stackSizeMatters ? 0 : stack.func_190916_E()) <= stack.func_77976_d();
        return empty;
    }

    protected boolean func_75135_a(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean merged = false;
        int i = reverseDirection ? endIndex - 1 : startIndex;
        if (stack.isStackable()) {
            while (!stack.func_190926_b() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = field_75151_b.get(i);
                ItemStack target = slot.func_75211_c();
                if (!target.func_190926_b() && areItemsAndTagsEqual(stack, target)) {
                    int total = target.func_190916_E() + stack.func_190916_E();
                    int max = Math.min(slot.func_75219_a(), stack.func_77976_d());
                    if (total <= max) {
                        stack.func_190920_e(0);
                        target.func_190920_e(total);
                        slot.func_75218_e();
                        merged = true;
                    } else if (target.func_190916_E() < max) {
                        stack.shrink(max - target.func_190916_E());
                        target.func_190920_e(max);
                        slot.func_75218_e();
                        merged = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.func_190926_b()) {
            i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = field_75151_b.get(i);
                if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                    slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), slot.func_75219_a())));
                    slot.func_75218_e();
                    merged = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return merged;
    }
    protected boolean mergeItemStack(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) { return func_75135_a(stack, startIndex, endIndex, reverseDirection); }
}
