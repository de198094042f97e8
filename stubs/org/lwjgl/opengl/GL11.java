// Stand-in for org.lwjgl.opengl.GL11 (LWJGL 3, as shipped with Minecraft 1.20.1): no GL context here; reads the stand-in framebuffer.
package org.lwjgl.opengl;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

public final class GL11 {
    public static final int GL_RGB = 0x1907;
    public static final int GL_FLOAT = 0x1406;

    private static RenderTarget readTarget;

    private GL11() {
    }

    public static void bindReadTarget(RenderTarget target) {
        readTarget = target;
    }

    // Reads from the last bound RenderTarget (the main one if none); pixels outside it read as 0.
    public static void glReadPixels(int x, int y, int width, int height, int format, int type, float[] pixels) {
        if (type != GL_FLOAT) throw new IllegalArgumentException("Only GL_FLOAT is supported: " + type);
        int comps = switch (format) {
            case GL_RGB -> 3;
            default -> throw new IllegalArgumentException("Unsupported format: " + format);
        };
        if (pixels.length < width * height * comps) throw new IllegalArgumentException("Pixel array too small");
        RenderTarget target = readTarget;
        if (target == null && Minecraft.m_91087_() != null) target = Minecraft.m_91087_().m_91385_();
        int n = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                float[] rgb = target == null ? new float[3] : target.getPixel(x + col, y + row);
                for (int c = 0; c < comps; c++) pixels[n++] = rgb[c];
            }
        }
    }
}
