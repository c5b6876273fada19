// Stand-in for Mojang brigadier's com.mojang.brigadier.CommandDispatcher (not the real class): only what RSMC uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> roots = new LinkedHashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Registering a literal twice replaces the earlier root here; Brigadier merges the new
        // node's children into the existing one.
        roots.put(node.getLiteral(), node);
        return node;
    }

    public Map<String, LiteralCommandNode<S>> getRoot() { return roots; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralCommandNode<S>> children = roots;
        LiteralCommandNode<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = children.get(word);
            if (node == null || !node.canUse(source)) throw new CommandSyntaxException("Unknown command: " + input);
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
