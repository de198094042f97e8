// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return mainCamera;
    }
}
