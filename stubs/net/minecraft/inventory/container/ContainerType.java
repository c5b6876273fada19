// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.container.ContainerType (not the real class): only what RSMC uses.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.IContainerFactory;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>> {
    private final IFactory<T> factory;

    public ContainerType(IFactory<T> factory) { this.factory = factory; }

    public T create(int windowId, PlayerInventory playerInventory) { return factory.create(windowId, playerInventory); }
    public T create(int windowId, PlayerInventory playerInventory, PacketBuffer extraData) {
        return factory instanceof IContainerFactory ? ((IContainerFactory<T>) factory).create(windowId, playerInventory, extraData) : create(windowId, playerInventory);
    }

    public interface IFactory<T extends Container> { T create(int windowId, PlayerInventory playerInventory); }
}
