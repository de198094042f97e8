// Stand-in for com.mojang.brigadier.LiteralMessage (Brigadier): a plain-text Message, used by the built-in exceptions.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
