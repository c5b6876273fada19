// Stand-in for Forge 28's net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData (not the real class): only what RSMC uses.
package net.minecraftforge.fml.common.registry;

import net.minecraft.network.PacketBuffer;

// An entity that sends extra data with its spawn message (written on the server, read by the client's copy).
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(PacketBuffer buffer);

    void readSpawnData(PacketBuffer additionalData);
}
