// Stand-in for net.minecraft.client.renderer.PostChain (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

// Reads the chain JSON at the given location (assets/<ns>/<path>) and one program JSON per pass; no GL work is done.
public class PostChain implements AutoCloseable {
    private static final String MAIN_TARGET = "minecraft:main";

    public final List<PostPass> f_110009_ = new ArrayList<>();
    private final RenderTarget screenTarget;
    private final Map<String, RenderTarget> customTargets = new LinkedHashMap<>();
    private final Set<String> screenSizedTargets = new HashSet<>();
    private int screenWidth;
    private int screenHeight;
    private int processedFrames;
    private boolean closed;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget,
                     ResourceLocation location) throws IOException, JsonSyntaxException {
        this.screenTarget = screenTarget;
        this.screenWidth = screenTarget.f_83915_;
        this.screenHeight = screenTarget.f_83916_;
        JsonObject json = EffectInstance.readJson(resourceManager, location);
        if (json.has("targets")) {
            for (JsonElement target : json.getAsJsonArray("targets")) parseTarget(target);
        }
        if (json.has("passes")) {
            for (JsonElement pass : json.getAsJsonArray("passes")) parsePass(resourceManager, pass.getAsJsonObject());
        }
    }

    private void parseTarget(JsonElement json) throws IOException {
        String name;
        int width = screenWidth;
        int height = screenHeight;
        if (json.isJsonPrimitive()) {
            name = json.getAsString();
            screenSizedTargets.add(name);
        } else {
            JsonObject obj = json.getAsJsonObject();
            name = EffectInstance.requireString(obj, "name");
            if (obj.has("width")) width = obj.get("width").getAsInt();
            if (obj.has("height")) height = obj.get("height").getAsInt();
            // Here only targets given no size follow the screen on resize, while the game's chain
            // resizes every target whose size equals the screen's at load.
            if (!obj.has("width") && !obj.has("height")) screenSizedTargets.add(name);
        }
        if (customTargets.containsKey(name)) throw new IOException(name + " is already defined");
        customTargets.put(name, new RenderTarget(width, height));
    }

    private void parsePass(ResourceManager resourceManager, JsonObject json) throws IOException {
        String name = EffectInstance.requireString(json, "name");
        String in = EffectInstance.requireString(json, "intarget");
        String out = EffectInstance.requireString(json, "outtarget");
        if (getTarget(in) == null) throw new IOException("Input target '" + in + "' does not exist");
        if (getTarget(out) == null) throw new IOException("Output target '" + out + "' does not exist");
        PostPass pass = new PostPass(resourceManager, name, in, out);
        f_110009_.add(pass);
        if (json.has("auxtargets")) {
            for (JsonElement aux : json.getAsJsonArray("auxtargets")) {
                String auxName = EffectInstance.requireString(aux.getAsJsonObject(), "id");
                if (getTarget(auxName) != null) continue;
                ResourceLocation id = ResourceLocation.m_135820_(auxName);
                if (id == null) throw new IOException("Invalid aux target '" + auxName + "'");
                ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(id.m_135827_(),
                        "textures/effect/" + id.m_135815_() + ".png");
                // Here the texture only has to exist, while the game's chain also loads it and
                // requires width and height fields on the entry.
                if (resourceManager.m_213713_(texture).isEmpty())
                    throw new IOException("Render target or texture '" + auxName + "' does not exist");
            }
        }
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                JsonObject obj = element.getAsJsonObject();
                String uniformName = EffectInstance.requireString(obj, "name");
                Uniform uniform = pass.m_110074_().m_108952_(uniformName);
                if (uniform == null) throw new IOException("Uniform '" + uniformName + "' does not exist");
                JsonArray values = obj.getAsJsonArray("values");
                float[] floats = new float[values.size()];
                for (int i = 0; i < floats.length; i++) floats[i] = values.get(i).getAsFloat();
                uniform.m_5941_(floats);
            }
        }
    }

    private RenderTarget getTarget(String name) {
        return MAIN_TARGET.equals(name) ? screenTarget : customTargets.get(name);
    }

    /**
     * Only the screen-sized targets are resized here, and the passes' projection is left as it
     * was.
     */
    public void m_110025_(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        for (String name : screenSizedTargets) customTargets.get(name).resize(width, height);
    }

    /**
     * This only counts the call, while the game's chain runs each pass into its output target.
     */
    public void m_110023_(float partialTick) {
        processedFrames++;
    }

    /**
     * This only sets the flag, while the game's chain frees its targets and passes.
     */
    @Override
    public void close() {
        closed = true;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getProcessedFrames() {
        return processedFrames;
    }

    public boolean isClosed() {
        return closed;
    }
}
