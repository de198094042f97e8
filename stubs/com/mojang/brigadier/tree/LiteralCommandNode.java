// Stand-in for com.mojang.brigadier.tree.LiteralCommandNode (Brigadier): a node matched by one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    // Only reached through getRelevantNodes, which has already matched the word.
    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) {
        reader.setCursor(reader.getCursor() + literal.length());
        contextBuilder.withNode(this);
    }
}
