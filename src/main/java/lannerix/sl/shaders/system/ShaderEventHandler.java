/*
 * Drives one post-processing chain from client events: each tick it runs the supplied logic, each
 * level render stage it may draw the chain, and it resizes the chain when the window size changes.
 * The chain is fetched from the supplier on every call, so a null result switches all three paths
 * off until a chain is supplied again.
 */
package lannerix.sl.shaders.system;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import lannerix.sl.shaders.SLMShaders;

/**
 * Generic ShaderEventHandler for any post-processing chain.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderEventHandler {
    /**
     * Queried on each call instead of cached; null means the effect currently has nothing to draw.
     */
    private final Supplier<PostChain> chainSupplier;
    private final Time shaderTime;
    private final Runnable tickLogic;

    /**
     * Last window size given to the chain; both start at 0, so the first onResize with a real
     * window always resizes.
     */
    private int prevW, prevH;

    // Whether the chain uses real ticks or game ticks:
    public enum Time {
        REAL_TICKS,
        GAME_TICKS
    }

    public ShaderEventHandler(Supplier<PostChain> chainSupplier, Time shaderTime, Runnable tickLogic) {
        this.chainSupplier = chainSupplier;
        this.shaderTime = shaderTime;
        this.tickLogic = tickLogic;
    }

    public void onClientTick() {
        if (chainSupplier.get() != null && tickLogic != null) {
            tickLogic.run();
        }
    }

    public void onRender(RenderLevelStageEvent event) {
        PostChain chain = chainSupplier.get();
        if (chain == null)
            return;


        // isOculus is checked first, so IrisApi is only queried when that flag is set.
        boolean irisActive = SLMShaders.isOculus && IrisApi.getInstance().isShaderPackInUse();
        float processTime = event.getPartialTick();

        // With a shader pack active the chain runs after the level, otherwise after weather
        if (irisActive &&  event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            // Depth testing is off only for the chain pass; the call on the Minecraft target with
            // true follows before it is turned back on.
            RenderSystem.disableDepthTest();
            chain.m_110023_(processTime);
            Minecraft.m_91087_().m_91385_().m_83947_(true);
            RenderSystem.enableDepthTest();
        } else if (!irisActive && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            RenderSystem.disableDepthTest();
            chain.m_110023_(processTime);
            Minecraft.m_91087_().m_91385_().m_83947_(true);
            RenderSystem.enableDepthTest();
        }

    }

    public void onResize() {
        PostChain chain = chainSupplier.get();
        if (chain == null)
            return;

        Minecraft mc = Minecraft.m_91087_();
        Window w = mc.m_91268_();
        int width  = w.m_85441_();
        int height = w.m_85442_();
        // Resizing only on change keeps this cheap when it runs on every render stage, e.g.
        // 1920x1080 seen twice in a row resizes once.
        if (width != prevW || height != prevH) {
            prevW = width;
            prevH = height;
            chain.m_110025_(width, height);
        }
    }
}
