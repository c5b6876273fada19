// Stand-in for Forge 28's net.minecraftforge.fml.network.FMLPlayMessages (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class FMLPlayMessages {
    // The spawn message of a mod entity: the server's entity and the extra data it wrote for the client's copy
    // (an IPacket here, standing for the vanilla packet that carries it).
    public static class SpawnEntity implements IPacket<Object> {
        private final Entity entity;
        private final PacketBuffer buf;

        public SpawnEntity(Entity entity) {
            this.entity = entity;
            this.buf = new PacketBuffer(Unpooled.buffer());
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buf);
        }

        public Entity getEntity() { return entity; }

        public PacketBuffer getAdditionalData() { return buf; }
    }
}
