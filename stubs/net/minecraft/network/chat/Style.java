// Stand-in for net.minecraft.network.chat.Style (Minecraft 1.20.1): colour (RGB), bold and italic of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import javax.annotation.Nullable;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public Style m_131140_(@Nullable ChatFormatting formatting) {
        return new Style(formatting == null ? null : formatting.getColor(), bold, italic);
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold, italic);
    }

    public Style m_131136_(@Nullable Boolean bold) {
        return new Style(color, bold, italic);
    }

    Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic);
            case ITALIC -> new Style(color, bold, true);
            case RESET -> f_131099_;
            // Formats without a colour, such as UNDERLINE or STRIKETHROUGH, leave the style
            // unchanged here; Minecraft sets those flags.
            default -> format.getColor() != null ? new Style(format.getColor(), bold, italic) : this;
        };
    }

    // This style's set values win over the other's.
    Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold, italic != null ? italic : other.italic);
    }
}
