// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.20.1): plain host type, only the members this project calls.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final Matrix4f projectionMatrix = new Matrix4f();

    private RenderSystem() {
    }

    // Returns the live colour array, as the game does: a later setShaderColor changes what an earlier caller holds.
    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }
}
