// Stand-in for Mojang brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder (not the real class): only what RSMC uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    /**
     * Only literal children are accepted here; Brigadier's then takes any argument builder,
     * required arguments included.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) { arguments.add(argument); return this; }
    public String getLiteral() { return literal; }

    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> node = new LiteralCommandNode<>(literal, command, requirement);
        for (LiteralArgumentBuilder<S> a : arguments) node.addChild(a.build());
        return node;
    }
}
