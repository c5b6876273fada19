// Stand-in for Forge 28's net.minecraftforge.fml.network.NetworkHooks (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;

public class NetworkHooks {
    public static IPacket<?> getEntitySpawningPacket(Entity entity) { return new FMLPlayMessages.SpawnEntity(entity); }

    public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier) { openGui(player, containerSupplier, buf -> {}); }

    public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier, BlockPos pos) { openGui(player, containerSupplier, buf -> buf.func_179255_a(pos)); }

    // Opens the provider's container on the server; if the player is the local client's, the client's container is
    // built by its type's factory from the extra data and its screen opened (what the open-container message does).
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier, Consumer<PacketBuffer> extraDataWriter) {
        if (player.field_70170_p.field_72995_K) return;
        if (player.field_71070_bA != null) player.func_71053_j();
        player.getNextWindowId();
        int windowId = player.currentWindowId;
        PacketBuffer extraData = new PacketBuffer(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        Container c = containerSupplier.createMenu(windowId, player.field_71071_by, player);
        if (c == null) return;
        // the client has the player's inventory before it builds its container
        player.sendToClient();
        if (player.client() != null) ScreenManager.openScreen(c.getType(), Minecraft.func_71410_x(), windowId, containerSupplier.func_145748_c_(), extraData);
        player.field_71070_bA = c;
        c.addListener(player);
    }
}
