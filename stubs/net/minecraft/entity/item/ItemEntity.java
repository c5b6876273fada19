// Stand-in for Minecraft 1.14.4's net.minecraft.entity.item.ItemEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) { super(type, world); }
    /**
     * No motion is set here; the game's new item starts with a random sideways push and an upward
     * motion of 0.2.
     */
    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, world);
        func_70107_b(x, y, z);
        this.item = stack;
    }

    public ItemStack func_92059_d() { return item; }
    public ItemStack getItem() { return func_92059_d(); }
    public void setItem(ItemStack stack) { this.item = stack; }
    public void copySyncedData(Entity twin) { super.copySyncedData(twin); ((ItemEntity) twin).item = item.func_77946_l(); }
    public void setPickupDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickupDelay() { pickupDelay = 10; }
    public void setNoPickupDelay() { pickupDelay = 0; }
    public boolean cannotPickup() { return pickupDelay > 0; }
    /**
     * No ageing, despawning or merging with nearby items happens here, unlike the game's item.
     */
    public void tick() { super.tick(); if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--; if (item.func_190926_b()) remove(); }
    public boolean isAlive() { return super.isAlive() && !item.func_190926_b(); }

    protected void registerData() { }
    protected void readAdditional(CompoundNBT nbt) { item = ItemStack.read(nbt.getCompound("Item")); pickupDelay = nbt.getInt("PickupDelay"); }
    protected void writeAdditional(CompoundNBT nbt) { nbt.put("Item", item.write(new CompoundNBT())); nbt.putInt("PickupDelay", pickupDelay); }
    public IPacket<?> createSpawnPacket() { return null; }
}
