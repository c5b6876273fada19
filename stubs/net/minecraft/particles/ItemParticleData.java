// Stand-in for Minecraft 1.14.4's net.minecraft.particles.ItemParticleData (not the real class): only what RSMC uses.
package net.minecraft.particles;

import net.minecraft.item.ItemStack;

public class ItemParticleData implements IParticleData {
    private final ParticleType<ItemParticleData> particleType;
    private final ItemStack itemStack;
    public ItemParticleData(ParticleType<ItemParticleData> type, ItemStack stack) { this.particleType = type; this.itemStack = stack; }
    public ParticleType<ItemParticleData> getType() { return particleType; }
    public ItemStack getItemStack() { return itemStack; }
}
