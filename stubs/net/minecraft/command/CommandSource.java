// Stand-in for Minecraft 1.14.4's net.minecraft.command.CommandSource (not the real class): only what RSMC uses.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    public final List<ITextComponent> messages = new ArrayList<>();

    public CommandSource(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server; this.entity = entity; this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public boolean func_197034_c(int level) { return permissionLevel >= level; }
    public boolean hasPermissionLevel(int level) { return func_197034_c(level); }
    /**
     * allowLogging is ignored here; Minecraft uses it to also inform operators.
     */
    public void sendFeedback(ITextComponent message, boolean allowLogging) {
        messages.add(message);
        if (entity != null) entity.func_145747_a(message);
    }
    /**
     * Minecraft shows errors in red; here they pass unchanged.
     */
    public void sendErrorMessage(ITextComponent message) { sendFeedback(message, false); }
}
