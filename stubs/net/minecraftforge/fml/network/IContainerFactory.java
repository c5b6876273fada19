// Stand-in for Forge 28's net.minecraftforge.fml.network.IContainerFactory (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.network.PacketBuffer;

// Builds the client's container from the extra data the server wrote in NetworkHooks.openGui.
public interface IContainerFactory<T extends Container> extends ContainerType.IFactory<T> {
    T create(int windowId, PlayerInventory inv, PacketBuffer data);

    default T create(int windowId, PlayerInventory inv) { return create(windowId, inv, null); }
}
