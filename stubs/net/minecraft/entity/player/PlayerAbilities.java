// Stand-in for Minecraft 1.14.4's net.minecraft.entity.player.PlayerAbilities (not the real class): only what RSMC uses.
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean field_75098_d;
}
