// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;

public class Minecraft extends ReentrantBlockableEventLoop<Runnable> {
    private static Minecraft instance;

    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final TextureManager textureManager = new TextureManager();
    private final PackRepository resourcePackRepository = new PackRepository();
    private final ResourceManager resourceManager = this::findResource;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    @Nullable
    private MinecraftServer singleplayerServer;
    /**
     * Nothing in this stub sets paused or partialTick, so m_91104_() always gives false and
     * getPartialTick() always 0; the game updates both as it runs.
     */
    private boolean paused;
    private float partialTick;

    // Host side: the new instance becomes the one m_91087_() returns.
    public Minecraft(int width, int height) {
        super("Client");
        this.window = new Window(width, height);
        this.mainRenderTarget = new RenderTarget(width, height);
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // Client resources: the selected client packs first (top-most wins), then assets/<ns>/<path> on the classpath.
    private Optional<Resource> findResource(ResourceLocation location) {
        try {
            IoSupplier<InputStream> fromPack = resourcePackRepository.getResource(PackType.CLIENT_RESOURCES, location);
            if (fromPack != null) return Optional.of(new Resource(fromPack));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        URL url = Minecraft.class.getClassLoader().getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public Window m_91268_() {
        return window;
    }

    public boolean m_91104_() {
        return paused;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public float getPartialTick() {
        return partialTick;
    }

    @Nullable
    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    /**
     * Lets a run attach a server by hand, whereas the game sets its integrated server itself when
     * a world opens.
     */
    public void setSingleplayerServer(@Nullable MinecraftServer server) {
        this.singleplayerServer = server;
    }
}
