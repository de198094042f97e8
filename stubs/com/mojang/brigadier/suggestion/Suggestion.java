// Stand-in for com.mojang.brigadier.suggestion.Suggestion (Brigadier): one completion text.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    public Suggestion(String text) {
    }
}
