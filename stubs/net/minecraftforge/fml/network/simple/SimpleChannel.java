// Stand-in for Forge 28's net.minecraftforge.fml.network.simple.SimpleChannel (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

// Client and server share one JVM: a message is encoded to a PacketBuffer, decoded from it as the other side would,
// and its handler runs at once on the receiving side (the client player, or the server player of the client).
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayerEntity sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Message " + message.getClass() + " is not registered on channel " + name);
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        m.encoder.accept(message, buffer);
        M decoded = m.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        m.handler.accept(decoded, () -> context);
    }

    private static PlayerEntity clientPlayer() { return Minecraft.func_71410_x().field_71439_g; }

    public <M> void sendToServer(M message) { deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.func_71410_x().getServerPlayer()); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        PlayerEntity client = clientPlayer();
        if (client != null && target.receives(client)) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    // one connection: the manager is the one between the client and the server
    public <M> void sendTo(M message, NetworkManager manager, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER) sendToServer(message);
        else if (clientPlayer() != null) deliver(message, direction, null);
    }
}
