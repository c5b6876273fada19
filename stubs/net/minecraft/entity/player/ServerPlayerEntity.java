// Stand-in for Minecraft 1.14.4's net.minecraft.entity.player.ServerPlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity implements IContainerListener {
    public final MinecraftServer server;
    public int currentWindowId;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public void tick() {
        super.tick();
        if (field_71070_bA == null) return;
        field_71070_bA.func_75142_b();
        if (!field_71070_bA.func_75145_c(this)) func_71053_j();
    }
    public MinecraftServer func_184102_h() { return server; }
    public ServerWorld getServerWorld() { return (ServerWorld) field_70170_p; }
    public void sendSlotContents(Container container, int slot, ItemStack stack) {
        ClientPlayerEntity client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && client.func_110124_au().equals(func_110124_au()) && client.field_71070_bA != null && client.field_71070_bA.windowId == container.windowId)
            client.field_71070_bA.putStackInSlot(slot, stack.func_77946_l());
    }
    // As the close-window packet would, the client player's screen closes too.
    public void func_71053_j() {
        closeContainer();
        ClientPlayerEntity client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && client.func_110124_au().equals(func_110124_au())) client.closeScreenAndDropStack();
    }
    public void closeContainer() {
        if (field_71070_bA != null) field_71070_bA.func_75134_a(this);
        field_71070_bA = null;
    }
    public void getNextWindowId() { currentWindowId = currentWindowId % 100 + 1; }
}
