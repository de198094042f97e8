// Stand-in for net.minecraft.client.Camera (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0f, 0f, 1f);
    private final Vector3f up = new Vector3f(0f, 1f, 0f);
    private final Vector3f left = new Vector3f(1f, 0f, 0f);
    private Entity entity;
    private boolean detached;

    // Host side: puts the camera at the entity's eyes looking along yRot/xRot; a detached camera then backs off 4 blocks.
    public void setup(Entity entity, boolean detached, float yRot, float xRot) {
        this.entity = entity;
        this.detached = detached;
        setAnglesInternal(yRot, xRot);
        this.position = entity.m_20299_(1f);
        if (detached) m_90568_(-4.0, 0.0, 0.0);
    }

    // Yaw 0 looks to +Z, yaw 90 to -X; positive pitch looks down.
    public void setAnglesInternal(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0f);
        forwards.set(0f, 0f, 1f).rotate(rotation);
        up.set(0f, 1f, 0f).rotate(rotation);
        left.set(1f, 0f, 0f).rotate(rotation);
    }

    // Moves in the camera's frame: x forwards, y up, z to the left.
    public void m_90568_(double x, double y, double z) {
        double dx = forwards.x() * x + up.x() * y + left.x() * z;
        double dy = forwards.y() * x + up.y() * y + left.y() * z;
        double dz = forwards.z() * x + up.z() * y + left.z() * z;
        this.position = new Vec3(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float m_90589_() {
        return xRot;
    }

    public float m_90590_() {
        return yRot;
    }

    public Entity m_90592_() {
        return entity;
    }

    public boolean m_90593_() {
        return detached;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
