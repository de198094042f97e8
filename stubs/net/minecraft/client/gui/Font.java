// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public static final int GLYPH_WIDTH = 6;

    public final List<DrawnText> drawn = new ArrayList<>();

    // Records the draw; returns the x after the text (monospaced glyphs), plus one for the shadow.
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        String s = text.getString();
        drawn.add(new DrawnText(s, x, y, color, shadow, new Matrix4f(pose), mode, backgroundColor, packedLight));
        return (int) (x + width(s)) + (shadow ? 1 : 0);
    }

    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }

    public record DrawnText(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                            DisplayMode mode, int backgroundColor, int packedLight) {
    }
}
