// Stand-in for Forge 28's net.minecraftforge.fml.network.FMLPlayMessages (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;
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

        // What the client does with it: the type makes the twin, which takes the entity's id, UUID, position, rotation,
        // motion and synced data, then reads the extra data.
        public Entity spawn(World world) {
            Entity twin = entity.getType().customClientSpawn(this, world);
            twin.setEntityId(entity.getEntityId());
            twin.setUniqueId(entity.func_110124_au());
            twin.func_70107_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            twin.field_70177_z = entity.field_70177_z;
            twin.field_70125_A = entity.field_70125_A;
            twin.setMotion(entity.func_213322_ci());
            entity.copySyncedData(twin);
            if (twin instanceof IEntityAdditionalSpawnData data) data.readSpawnData(buf);
            return twin;
        }
    }
}
