// Stand-in for Forge 28's net.minecraftforge.fml.network.PacketDistributor (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

// Chooses the receivers of a server-to-client message. There is one client (the local player), so a target
// only has to tell whether that client's player receives the message.
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>((player, client) -> player.get().func_110124_au().equals(client.func_110124_au()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((nothing, client) -> true);
    // players tracking the entity: not the entity itself
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((entity, client) -> !entity.get().func_110124_au().equals(client.func_110124_au()));
    // players tracking the entity, and the entity itself
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((entity, client) -> true);

    private final BiPredicate<Supplier<T>, PlayerEntity> receives;

    private PacketDistributor(BiPredicate<Supplier<T>, PlayerEntity> receives) { this.receives = receives; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(client -> receives.test(input, client)); }

    public PacketTarget noArg() { return new PacketTarget(client -> receives.test(() -> null, client)); }

    public static class PacketTarget {
        private final Predicate<PlayerEntity> receives;

        PacketTarget(Predicate<PlayerEntity> receives) { this.receives = receives; }

        public boolean receives(PlayerEntity clientPlayer) { return receives.test(clientPlayer); }
    }
}
