/*
 * Holds one floating text label at a fixed world position, with a lifetime counted in ticks. tick
 * advances age and shrinks currentScale by 1% per call, shouldRemove reports when age has reached
 * lifetime, and render draws the text with a size and opacity that both fall linearly to zero over
 * that lifetime.
 */
package lannerix.sl.library.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class TextParticle {
    private final Component text;
    private final int lifetime;
    private final int color;
    private int age = 0;
    private final @Nullable Float customScale;

    public final double x, y, z;

    private final float initialScale;
    private float currentScale;

    public TextParticle(ClientLevel level, double x, double y, double z, Component text, int color, int lifetime) {
        this(level, x, y, z, text, color, lifetime, null);
    }

    public TextParticle(ClientLevel level, double x, double y, double z, Component text, int color, int lifetime,
            @Nullable Float scale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
        this.customScale = scale;

        // A given scale is used as is; otherwise the start scale is 0.5 plus half of
        // level.f_46441_.m_188501_(), so each particle gets its own size.
        this.initialScale = scale != null ? scale : 0.5f + level.f_46441_.m_188501_() * 0.5f;
        this.currentScale = initialScale;
    }

    public void tick() {
        age++;
        // Decay compounds: after 20 ticks currentScale is initialScale times 0.99^20, about 0.82
        // of the start.
        currentScale *= 0.99f;
    }

    public boolean shouldRemove() {
        return age >= lifetime;
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        Vec3 camPos = camera.m_90583_();

        poseStack.m_85836_();

        poseStack.m_85837_(x - camPos.f_82479_, y - camPos.f_82480_, z - camPos.f_82481_);
        poseStack.m_252781_(camera.m_253121_());

        // With lifetime 20 at age 10 the fade term is 0.5, so the drawn size is half of
        // currentScale, reaching zero as age reaches lifetime.
        float scaleFactor = currentScale * (1.0f - (float) age / lifetime);
        poseStack.m_85841_(-0.025f * scaleFactor, -0.025f * scaleFactor, 0.025f * scaleFactor);

        // Alpha uses the same fade term: at age 10 of 20 it is (int) 127.5 = 127, shifted into the
        // top byte while the low 24 RGB bits of the configured color are kept.
        int alpha = (int) (255 * (1.0f - (float) age / lifetime));
        int color = (alpha << 24) | (this.color & 0x00FFFFFF);

        font.m_272077_(text, 0, 0, color, true, poseStack.m_85850_().m_252922_(),
                bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, 0x00F000F0);

        poseStack.m_85849_();
    }
}
