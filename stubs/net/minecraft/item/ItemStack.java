// Stand-in for Minecraft 1.14.4's net.minecraft.item.ItemStack (not the real class): only what RSMC uses.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((IItemProvider) null);
    public static final ItemStack EMPTY = field_190927_a;
    private final Item item;
    private int count;
    private CompoundNBT tag;
    private ICapabilityProvider capabilities;
    private boolean capsMade;

    public ItemStack(IItemProvider item) { this(item, 1); }
    public ItemStack(IItemProvider item, int count) { this.item = item == null ? null : item.func_199767_j(); this.count = count; }

    public static ItemStack read(CompoundNBT nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.getString("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, nbt.getByte("Count"));
        if (nbt.contains("tag", 10)) stack.tag = nbt.getCompound("tag").copy();
        if (nbt.contains("ForgeCaps", 10)) stack.deserializeCaps(nbt.getCompound("ForgeCaps"));
        return stack;
    }
    public CompoundNBT write(CompoundNBT nbt) {
        nbt.putString("id", String.valueOf(getItem().getRegistryName()));
        nbt.putByte("Count", (byte) count);
        if (tag != null) nbt.put("tag", tag.copy());
        CompoundNBT caps = serializeCaps();
        if (caps != null) nbt.put("ForgeCaps", caps);
        return nbt;
    }
    public CompoundNBT serializeNBT() { return write(new CompoundNBT()); }

    public boolean func_190926_b() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public boolean isEmpty() { return func_190926_b(); }
    public Item func_77973_b() { return func_190926_b() ? Items.AIR : item; }
    public Item getItem() { return func_77973_b(); }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public int getCount() { return func_190916_E(); }
    public void func_190920_e(int count) { this.count = count; }
    public void setCount(int count) { func_190920_e(count); }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public ItemStack func_77979_a(int n) { int k = Math.min(n, count); ItemStack s = copy(); s.setCount(k); shrink(k); return s; }
    public ItemStack split(int n) { return func_77979_a(n); }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.copy();
        CompoundNBT caps = serializeCaps();
        if (caps != null) s.deserializeCaps(caps);
        return s;
    }
    public ItemStack copy() { return func_77946_l(); }

    public boolean hasTag() { return !func_190926_b() && tag != null && !tag.isEmpty(); }
    public CompoundNBT func_77978_p() { return tag; }
    public CompoundNBT getTag() { return func_77978_p(); }
    public void func_77982_d(CompoundNBT nbt) { this.tag = nbt; }
    public void setTag(CompoundNBT nbt) { func_77982_d(nbt); }
    public CompoundNBT func_196082_o() { if (tag == null) tag = new CompoundNBT(); return tag; }
    public CompoundNBT getOrCreateTag() { return func_196082_o(); }
    public CompoundNBT func_190925_c(String key) {
        CompoundNBT tag = func_196082_o();
        if (!tag.contains(key, 10)) tag.put(key, new CompoundNBT());
        return tag.getCompound(key);
    }
    public CompoundNBT getOrCreateChildTag(String key) { return func_190925_c(key); }
    public EquipmentSlotType getEquipmentSlot() { return func_190926_b() ? null : item.getEquipmentSlot(this); }
    public ListNBT func_77986_q() { return tag != null ? tag.getList("Enchantments", 10) : new ListNBT(); }
    public boolean func_77948_v() { return !func_77986_q().isEmpty(); }
    public boolean isEnchanted() { return func_77948_v(); }

    public int func_77976_d() { return getItem().getItemStackLimit(this); }
    public int getMaxStackSize() { return func_77976_d(); }
    public boolean isStackable() { return func_77976_d() > 1 && (!isDamageable() || !isDamaged()); }
    public int func_77958_k() { return getItem().getMaxDamage(this); }
    public int getMaxDamage() { return func_77958_k(); }
    public boolean isDamageable() { return !func_190926_b() && func_77958_k() > 0 && (tag == null || !tag.getBoolean("Unbreakable")); }
    public int func_77952_i() { return tag == null ? 0 : tag.getInt("Damage"); }
    public int getDamage() { return func_77952_i(); }
    public void func_196085_b(int damage) { func_196082_o().putInt("Damage", Math.max(0, damage)); }
    public void setDamage(int damage) { func_196085_b(damage); }
    public boolean func_77951_h() { return isDamageable() && func_77952_i() > 0; }
    public boolean isDamaged() { return func_77951_h(); }

    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (entity.field_70170_p.field_72995_K || (entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75098_d)) return;
        if (!isDamageable()) return;
        // Unlike Minecraft, this stub applies the full amount, ignoring the Unbreaking enchantment
        // and the player's use statistics.
        setDamage(getDamage() + amount);
        if (getDamage() >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            setDamage(0);
        }
    }
    public <T extends LivingEntity> void damageItem(int amount, T entity, Consumer<T> onBroken) { func_222118_a(amount, entity, onBroken); }

    public String func_77977_a() { return getItem().getTranslationKey(this); }
    public String getTranslationKey() { return func_77977_a(); }
    public ITextComponent func_200301_q() { return getItem().func_200295_i(this); }
    public ITextComponent getDisplayName() { return func_200301_q(); }
    // The tooltip's lines: the name, the item's information, then what ItemTooltipEvent's listeners add
    public List<ITextComponent> func_82840_a(PlayerEntity player, ITooltipFlag flag) {
        List<ITextComponent> lines = new ArrayList<>();
        lines.add(func_200301_q());
        getItem().func_77624_a(this, player == null ? null : player.field_70170_p, lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
    public List<ITextComponent> getTooltip(PlayerEntity player, ITooltipFlag flag) { return func_82840_a(player, flag); }

    public boolean func_77969_a(ItemStack other) { return !other.func_190926_b() && getItem() == other.getItem(); }
    public boolean isItemEqual(ItemStack other) { return func_77969_a(other); }
    public static boolean func_179545_c(ItemStack a, ItemStack b) { return a == b || (!a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b)); }
    public static boolean areItemsEqual(ItemStack a, ItemStack b) { return func_179545_c(a, b); }
    /**
     * Unlike Forge, this stub compares only the tags and ignores whether the stacks' capabilities
     * are compatible; areItemStacksEqual relies on it and skips that check as well.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return Objects.equals(a.tag, b.tag);
    }
    public static boolean areItemStackTagsEqual(ItemStack a, ItemStack b) { return func_77970_a(a, b); }
    public static boolean areItemStacksEqual(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.count == b.count && a.getItem() == b.getItem() && func_77970_a(a, b);
    }

    /**
     * Forge attaches capabilities when the stack is built and fires AttachCapabilitiesEvent. This
     * stub builds them lazily on first use, from initCapabilities alone, and fires no event.
     */
    private ICapabilityProvider caps() {
        if (!capsMade && !func_190926_b()) { capsMade = true; capabilities = item.initCapabilities(this, null); }
        return capabilities;
    }
    @SuppressWarnings("unchecked")
    private CompoundNBT serializeCaps() {
        INBT nbt = capsMade && capabilities instanceof INBTSerializable ? ((INBTSerializable<INBT>) capabilities).serializeNBT() : null;
        return nbt instanceof CompoundNBT ? (CompoundNBT) nbt : null;
    }
    @SuppressWarnings("unchecked")
    private void deserializeCaps(CompoundNBT nbt) {
        if (caps() instanceof INBTSerializable) ((INBTSerializable<CompoundNBT>) capabilities).deserializeNBT(nbt.copy());
    }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        ICapabilityProvider c = caps();
        return c == null ? LazyOptional.empty() : c.getCapability(cap, side);
    }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    public String toString() { return func_190916_E() + "x" + getItem(); }
}
