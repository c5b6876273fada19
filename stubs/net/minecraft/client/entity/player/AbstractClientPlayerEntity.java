// Stand-in for Minecraft 1.14.4's net.minecraft.client.entity.player.AbstractClientPlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    public AbstractClientPlayerEntity(World world, GameProfile profile) { super(world, profile); }
}
