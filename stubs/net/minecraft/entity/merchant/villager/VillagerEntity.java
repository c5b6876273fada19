// Stand-in for Minecraft 1.14.4's net.minecraft.entity.merchant.villager.VillagerEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class VillagerEntity extends LivingEntity {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);

    public VillagerEntity(EntityType<? extends VillagerEntity> type, World world) { super(type, world); }

    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) { villagerData = data; }
    public void copySyncedData(Entity twin) { super.copySyncedData(twin); ((VillagerEntity) twin).villagerData = villagerData; }

    protected void registerData() { }
    /**
     * Nothing is read or written here; the game's villager keeps its VillagerData, trades and
     * experience in NBT.
     */
    protected void readAdditional(CompoundNBT nbt) { }
    protected void writeAdditional(CompoundNBT nbt) { }
    public IPacket<?> createSpawnPacket() { return null; }
}
