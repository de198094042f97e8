// Stand-in for net.minecraft.server.packs.metadata.pack.PackMetadataSection (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class PackMetadataSection {
    public static final MetadataSectionSerializer<PackMetadataSection> TYPE = new MetadataSectionSerializer<>() {
        @Override
        public String m_7991_() {
            return "pack";
        }

        @Override
        public PackMetadataSection m_6322_(JsonObject json) {
            if (!json.has("description")) throw new JsonParseException("Missing 'description' in pack section");
            if (!json.has("pack_format") || !json.get("pack_format").isJsonPrimitive())
                throw new JsonParseException("Missing or invalid 'pack_format' in pack section");
            return new PackMetadataSection(Component.m_237113_(plainText(json.get("description"))),
                    json.get("pack_format").getAsInt());
        }
    };

    public PackMetadataSection(Component description, int packFormat) {
    }

    // Text of a JSON text component (string, {"text", "extra"} object or array); styles are dropped.
    private static String plainText(JsonElement element) {
        if (element == null || element.isJsonNull()) return "";
        if (element.isJsonPrimitive()) return element.getAsString();
        StringBuilder sb = new StringBuilder();
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> sb.append(plainText(e)));
        } else {
            JsonObject obj = element.getAsJsonObject();
            if (obj.has("text")) sb.append(obj.get("text").getAsString());
            else if (obj.has("translate")) sb.append(obj.get("translate").getAsString());
            if (obj.has("extra")) sb.append(plainText(obj.get("extra")));
        }
        return sb.toString();
    }
}
