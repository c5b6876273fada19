// Stand-in for Mojang brigadier's com.mojang.brigadier.tree.LiteralCommandNode (not the real class): only what RSMC uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { this.literal = literal; this.command = command; this.requirement = requirement; }
    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    /**
     * Here children come as a map keyed by literal; Brigadier returns a collection of nodes.
     */
    public Map<String, LiteralCommandNode<S>> getChildren() { return children; }
    public void addChild(LiteralCommandNode<S> node) { children.put(node.getLiteral(), node); }
}
