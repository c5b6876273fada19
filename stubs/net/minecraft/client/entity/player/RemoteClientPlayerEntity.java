// Stand-in for Minecraft 1.14.4's net.minecraft.client.entity.player.RemoteClientPlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.World;

// Another player as the client's world shows it.
public class RemoteClientPlayerEntity extends AbstractClientPlayerEntity {
    public RemoteClientPlayerEntity(World world, GameProfile profile) { super(world, profile); }
}
