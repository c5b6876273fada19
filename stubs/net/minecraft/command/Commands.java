// Stand-in for Minecraft 1.14.4's net.minecraft.command.Commands (not the real class): only what RSMC uses.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.util.text.StringTextComponent;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }
    public static LiteralArgumentBuilder<CommandSource> literal(String name) { return func_197057_a(name); }

    public CommandDispatcher<CommandSource> getDispatcher() { return dispatcher; }

    public int handleCommand(CommandSource source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendErrorMessage(new StringTextComponent(e.getMessage()));
            return 0;
        }
    }
}
