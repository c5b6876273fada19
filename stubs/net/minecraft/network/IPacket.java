// Stand-in for Minecraft 1.14.4's net.minecraft.network.IPacket (not the real class): only what RSMC uses.
package net.minecraft.network;

public interface IPacket<T> {
}
