// Stand-in for Minecraft 1.14.4's net.minecraft.entity.passive.AnimalEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public abstract class AnimalEntity extends MobEntity {
    protected AnimalEntity(EntityType<? extends AnimalEntity> type, World world) { super(type, world); }
}
