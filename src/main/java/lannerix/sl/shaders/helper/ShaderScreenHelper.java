package lannerix.sl.shaders.helper;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Client-side helpers that map world positions to screen space and set shader uniforms only when
 * the shader declares them.
 */
public class ShaderScreenHelper {


    /**
     * Proyecta una posición del mundo a coordenadas de pantalla (espacio clip normalizado)
     * @param worldPos Posición en coordenadas del mundo
     * @return Vec3 con x, y normalizadas (0-1) donde (0,0) es la esquina superior izquierda, y z de profundidad
     */
    public static Vec3 projectToScreen(Vec3 worldPos) {
        // Uses the current client camera and whatever projection matrix RenderSystem holds at call
        // time, so results depend on when this runs during rendering.
        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.f_91063_.m_109153_();

        // Obtener matrices necesarias
        Matrix4f viewMatrix = getViewMatrix(camera);
        Matrix4f projectionMatrix = RenderSystem.getProjectionMatrix();

        // Crear la matriz de proyección-vista combinada
        Matrix4f viewProj = new Matrix4f(projectionMatrix).mul(viewMatrix);

        // Crear vector de posición en mundo
        Vector4f pos = new Vector4f((float)worldPos.f_82479_, (float)worldPos.f_82480_, (float)worldPos.f_82481_, 1.0f);

        // Transformar a espacio clip
        pos.mul(viewProj);

        // Normalizar si w != 0
        if (pos.w != 0) {
            // With w of 0 the vector is left undivided, so x and y are clip-space values rather
            // than the -1 to 1 range.
            pos.div(pos.w);
        }

        // Convertir rango NDC (-1 to 1) a coordenadas de pantalla (0 to 1)
        float x = (pos.x * 0.5f) + 0.5f;
        // Example: NDC y of 1 gives 0 (top) and y of -1 gives 1. For x, -1 gives 0 and 1 gives 1.
        float y = 1.0f - ((pos.y * 0.5f) + 0.5f); // Invertir Y para coordenadas de pantalla

        // z is returned as NDC depth, not remapped to 0..1.
        return new Vec3(x, y, pos.z);
    }

    /**
     * Toma las coordenadas x, y de projectToScreen, ya normalizadas (0-1)
     * @param worldPos Posición en coordenadas del mundo
     * @return Vec2 con las coordenadas resultantes
     */
    public static Vec2 projectToScreenNormalized(Vec3 worldPos) {
        Vec3 screenCoords = projectToScreen(worldPos);

        // Drops depth and keeps the 0..1 x and y already computed by projectToScreen.
        return new Vec2((float) screenCoords.f_82479_, (float) screenCoords.f_82480_);
    }

    /**
     * Obtiene la matriz de vista de la cámara
     */
    public static Matrix4f getViewMatrix(Camera camera) {
        Vec3 camPos = camera.m_90583_();
        float pitch = camera.m_90589_();
        float yaw = camera.m_90590_();

        // JOML post-multiplies, so a point is first translated by the negated camera position,
        // then rotated by yaw, then by pitch.
        Matrix4f viewMatrix = new Matrix4f().identity();
        viewMatrix.rotateX((float) Math.toRadians(pitch));
        viewMatrix.rotateY((float) Math.toRadians(yaw + 180.0f));
        viewMatrix.translate((float) -camPos.f_82479_, (float) -camPos.f_82480_, (float) -camPos.f_82481_);

        return viewMatrix;
    }

    /**
     * Helper method to safely set uniform float value
     */
    public static void setUniformSafe(EffectInstance effect, String name, float value) {
        // Does nothing when the shader has no uniform with this name. The lookup runs twice, and
        // requireNonNull checks only the second result.
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_5985_(value);
        }
    }

    /**
     * Helper method to safely set uniform int value
     */
    public static void setUniformSafe(EffectInstance effect, String name, int value) {
        // Same rule as the float overload: a missing uniform is silently skipped.
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_142617_(value);
        }
    }

    /**
     * Helper method to set vector uniform value
     */
    public static void setUniformSafe(EffectInstance effect, String name, float[] values) {
        // A missing uniform is skipped. The array is passed to the uniform unchanged.
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_5941_(values);
        }
    }

}
