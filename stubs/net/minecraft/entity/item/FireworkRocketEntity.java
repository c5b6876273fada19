// Stand-in for Minecraft 1.14.4's net.minecraft.entity.item.FireworkRocketEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class FireworkRocketEntity extends Entity {
    private ItemStack stack = ItemStack.EMPTY;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, World world) { super(type, world); }
    public FireworkRocketEntity(World world, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, world);
        func_70107_b(x, y, z);
        this.stack = stack.func_77946_l();
        CompoundNBT fireworks = stack.func_77978_p() == null ? null : stack.func_77978_p().getCompound("Fireworks");
        this.lifetime = 10 * (1 + (fireworks == null ? 0 : fireworks.getByte("Flight"))) + rand.nextInt(6) + rand.nextInt(7);
        setMotion(rand.nextGaussian() * 0.001, 0.05, rand.nextGaussian() * 0.001);
    }

    public ItemStack getStack() { return stack; }
    /**
     * Reaching its lifetime only removes the rocket here; the game's rocket also flies on its
     * motion and explodes, hurting nearby entities if it carries explosions.
     */
    public void tick() { super.tick(); if (field_70173_aa > lifetime) remove(); }

    protected void registerData() { }
    protected void readAdditional(CompoundNBT nbt) { stack = ItemStack.read(nbt.getCompound("FireworksItem")); lifetime = nbt.getInt("LifeTime"); }
    protected void writeAdditional(CompoundNBT nbt) { nbt.put("FireworksItem", stack.write(new CompoundNBT())); nbt.putInt("LifeTime", lifetime); }
    public IPacket<?> createSpawnPacket() { return null; }
}
