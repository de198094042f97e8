// Stand-in for net.minecraft.server.packs.metadata.pack.PackMetadataSection (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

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
            // The description and pack_format are checked but then dropped, while the game's
            // section keeps both values.
            return new PackMetadataSection();
        }
    };
}
