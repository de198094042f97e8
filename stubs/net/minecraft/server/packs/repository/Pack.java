// Stand-in for net.minecraft.server.packs.repository.Pack (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.repository;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pack {
    private static final Logger LOGGER = LoggerFactory.getLogger(Pack.class);

    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Position defaultPosition;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources,
                 Position defaultPosition) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.defaultPosition = defaultPosition;
    }

    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType packType, Position position, PackSource source) {
        PackMetadataSection meta;
        try (PackResources pack = resources.open(id)) {
            meta = pack.m_5550_(PackMetadataSection.TYPE);
        } catch (Exception e) {
            LOGGER.warn("Failed to read pack metadata of {}", id, e);
            return null;
        }
        if (meta == null) {
            LOGGER.warn("Missing metadata in pack {}", id);
            return null;
        }
        // packType and source are ignored here, while the game's factory uses the pack type to
        // judge compatibility and keeps the source.
        return new Pack(id, title, required, resources, position);
    }

    public PackResources open() {
        return resources.open(id);
    }

    public String getId() {
        return id;
    }

    public Component getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public Position getDefaultPosition() {
        return defaultPosition;
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }
}
