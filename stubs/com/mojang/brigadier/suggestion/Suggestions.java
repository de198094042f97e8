// Stand-in for com.mojang.brigadier.suggestion.Suggestions (Brigadier): the completions offered for one position.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    public Suggestions(List<Suggestion> suggestions) {
    }
}
