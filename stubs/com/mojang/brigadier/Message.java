// Stand-in for com.mojang.brigadier.Message (Brigadier): the text of a command message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
