// Stand-in for net.minecraftforge.client.event.ViewportEvent (Forge 1.20.1): camera setup events; the host reads the yaw back after posting.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;

    protected ViewportEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Carries only yaw, where Forge's version also lets listeners set pitch and roll.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;

        public ComputeCameraAngles(Camera camera, float yaw) {
            super(camera);
            this.yaw = yaw;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }
    }
}
