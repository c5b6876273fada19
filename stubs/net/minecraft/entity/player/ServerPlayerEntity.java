// Stand-in for Minecraft 1.14.4's net.minecraft.entity.player.ServerPlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.NonNullList;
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
        sendToClient();
        if (field_71070_bA == null) return;
        field_71070_bA.func_75142_b();
        if (!field_71070_bA.func_75145_c(this)) func_71053_j();
    }
    public MinecraftServer func_184102_h() { return server; }
    public ServerWorld getServerWorld() { return (ServerWorld) field_70170_p; }
    // The client's player, if this player is its twin on the server (players who log in after the first have no client here).
    public ClientPlayerEntity client() {
        ClientPlayerEntity client = Minecraft.func_71410_x().field_71439_g;
        return client != null && client.func_110124_au().equals(func_110124_au()) ? client : null;
    }
    // As the game sends them to the player's client: the inventory's slots (main, armour, off-hand) and the selected one,
    // the health and the air.
    public void sendToClient() {
        ClientPlayerEntity client = client();
        if (client == null) return;
        client.setHealth(getHealth());
        client.setAir(getAir());
        List<NonNullList<ItemStack>> from = List.of(field_71071_by.field_70462_a, field_71071_by.armorInventory, field_71071_by.offHandInventory);
        List<NonNullList<ItemStack>> to = List.of(client.field_71071_by.field_70462_a, client.field_71071_by.armorInventory, client.field_71071_by.offHandInventory);
        for (int i = 0; i < from.size(); i++)
            for (int slot = 0; slot < from.get(i).size(); slot++) to.get(i).set(slot, from.get(i).get(slot).func_77946_l());
        client.field_71071_by.field_70461_c = field_71071_by.field_70461_c;
    }
    public void sendSlotContents(Container container, int slot, ItemStack stack) {
        ClientPlayerEntity client = client();
        if (client != null && client.field_71070_bA != null && client.field_71070_bA.windowId == container.windowId)
            client.field_71070_bA.putStackInSlot(slot, stack.func_77946_l());
    }
    // A teleport moves the client's player too, as the position packet would.
    public void func_70634_a(double x, double y, double z) {
        super.func_70634_a(x, y, z);
        ClientPlayerEntity client = client();
        if (client != null) client.func_70107_b(x, y, z);
    }
    // As the close-window packet would, the client player's screen closes too.
    public void func_71053_j() {
        closeContainer();
        ClientPlayerEntity client = client();
        if (client != null) client.closeScreenAndDropStack();
    }
    public void closeContainer() {
        if (field_71070_bA != null) field_71070_bA.func_75134_a(this);
        field_71070_bA = null;
    }
    public void getNextWindowId() { currentWindowId = currentWindowId % 100 + 1; }
}
