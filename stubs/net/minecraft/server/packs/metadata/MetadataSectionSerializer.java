// Stand-in for net.minecraft.server.packs.metadata.MetadataSectionSerializer (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T> {
    String m_7991_();

    T m_6322_(JsonObject json);
}
