// Stand-in for Minecraft 1.14.4's net.minecraft.entity.monster.IMob (not the real class): only what RSMC uses.
package net.minecraft.entity.monster;

public interface IMob {
}
