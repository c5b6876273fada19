// Stand-in for Minecraft 1.14.4's net.minecraft.network.NetworkManager (not the real class): only what RSMC uses.
package net.minecraft.network;

public class NetworkManager {
}
