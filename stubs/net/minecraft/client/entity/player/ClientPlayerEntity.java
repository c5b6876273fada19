// Stand-in for Minecraft 1.14.4's net.minecraft.client.entity.player.ClientPlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public final Minecraft mc;

    public ClientPlayerEntity(Minecraft mc, World world, GameProfile profile) {
        super(world, profile);
        this.mc = mc;
    }

    // As the close-window packet would, the server player's container closes too.
    public void func_71053_j() {
        ServerPlayerEntity server = mc.getServerPlayer();
        if (server != null) server.closeContainer();
        closeScreenAndDropStack();
    }
    public void closeScreenAndDropStack() {
        field_71071_by.setItemStack(ItemStack.EMPTY);
        field_71070_bA = null;
        mc.func_147108_a(null);
    }
}
