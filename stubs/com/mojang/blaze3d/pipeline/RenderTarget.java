// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget (Minecraft 1.20.1): plain host type, only the members this project calls.
package com.mojang.blaze3d.pipeline;

import java.util.Arrays;

import org.lwjgl.opengl.GL11;

// The framebuffer is an RGB float array the host fills (black by default); rows start at the bottom, as in GL.
public class RenderTarget {
    public int f_83915_;
    public int f_83916_;
    private float[] pixels;

    public RenderTarget(int width, int height) {
        resize(width, height);
    }

    public void m_83956_() {
        GL11.bindReadTarget(this);
    }

    // No GL context here: binding for writing changes nothing in the stand-in framebuffer.
    public void m_83947_(boolean setViewport) {
    }

    public void resize(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
        this.pixels = new float[width * height * 3];
    }

    public void fill(float r, float g, float b) {
        for (int i = 0; i < pixels.length; i += 3) {
            pixels[i] = r;
            pixels[i + 1] = g;
            pixels[i + 2] = b;
        }
    }

    public float[] getPixel(int x, int y) {
        if (x < 0 || y < 0 || x >= f_83915_ || y >= f_83916_) return new float[3];
        int i = (y * f_83915_ + x) * 3;
        return Arrays.copyOfRange(pixels, i, i + 3);
    }
}
