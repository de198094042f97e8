// Stand-in for net.minecraft.client.renderer.EffectInstance (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

// Reads assets/<ns>/shaders/program/<name>.json, checks its .vsh/.fsh exist and keeps the declared uniforms (no GL).
public class EffectInstance {
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(ResourceManager resourceManager, String name) throws IOException {
        JsonObject json = readJson(resourceManager, programLocation(name, ".json"));
        resourceManager.m_215593_(programLocation(requireString(json, "vertex"), ".vsh"));
        resourceManager.m_215593_(programLocation(requireString(json, "fragment"), ".fsh"));
        // Only uniforms are kept; the samplers, attributes and blend settings that the real
        // EffectInstance also reads from this JSON are ignored.
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                Uniform uniform = parseUniform(element.getAsJsonObject());
                uniforms.put(uniform.getName(), uniform);
            }
        }
    }

    private static Uniform parseUniform(JsonObject json) throws IOException {
        String uniformName = requireString(json, "name");
        String type = requireString(json, "type");
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
        if (values.size() > 1 && values.size() != count)
            throw new IOException("Invalid amount of values specified for uniform '" + uniformName
                    + "' (expected " + count + ", found " + values.size() + ")");
        float[] initial = new float[count];
        for (int i = 0; i < count && !values.isEmpty(); i++) initial[i] = values.get(values.size() == 1 ? 0 : i).getAsFloat();
        return new Uniform(uniformName, type, count, initial);
    }

    private static ResourceLocation programLocation(String name, String extension) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        if (id == null) throw new JsonSyntaxException("Invalid program name: " + name);
        return ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "shaders/program/" + id.m_135815_() + extension);
    }

    static String requireString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive())
            throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        return element.getAsString();
    }

    static JsonObject readJson(ResourceManager resourceManager, ResourceLocation location) throws IOException {
        try (Reader reader = new InputStreamReader(resourceManager.m_215593_(location).m_215507_(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (!element.isJsonObject()) throw new JsonSyntaxException("Expected a JSON object in " + location);
            return element.getAsJsonObject();
        }
    }

    @Nullable
    public Uniform m_108952_(String name) {
        return uniforms.get(name);
    }
}
