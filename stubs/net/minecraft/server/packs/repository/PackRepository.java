// Stand-in for net.minecraft.server.packs.repository.PackRepository (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.repository;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class PackRepository {
    private final List<RepositorySource> sources = new ArrayList<>();
    private Map<String, Pack> available = new LinkedHashMap<>();
    private final List<String> selected = new ArrayList<>();

    public PackRepository(RepositorySource... sources) {
        this.sources.addAll(List.of(sources));
    }

    public void addSource(RepositorySource source) {
        sources.add(source);
    }

    // Asks every source for its packs again; required packs are always selected, vanished ones dropped.
    public void reload() {
        Map<String, Pack> found = new LinkedHashMap<>();
        // The first source to offer an id keeps it, and ids stay in the order found; the game lets
        // a later source replace it and sorts the ids.
        for (RepositorySource source : sources) source.loadPacks(pack -> found.putIfAbsent(pack.getId(), pack));
        available = found;
        m_10509_(new ArrayList<>(selected));
    }

    public void m_10509_(Collection<String> ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids) if (available.containsKey(id) && !result.contains(id)) result.add(id);
        for (Pack pack : available.values()) {
            if (pack.isRequired() && !result.contains(pack.getId())) {
                // TOP simply appends and BOTTOM prepends here, while the game inserts by position
                // and skips packs held at a fixed position.
                if (pack.getDefaultPosition() == Pack.Position.TOP) result.add(pack.getId());
                else result.add(0, pack.getId());
            }
        }
        selected.clear();
        selected.addAll(result);
    }

    public Collection<String> m_10514_() {
        return List.copyOf(available.keySet());
    }

    public Collection<String> m_10523_() {
        return List.copyOf(selected);
    }

    @Nullable
    public Pack getPack(String id) {
        return available.get(id);
    }

    // Host side: the top-most selected pack serving the location wins; its bytes are read while the pack is open.
    @Nullable
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) throws IOException {
        for (int i = selected.size() - 1; i >= 0; i--) {
            try (PackResources resources = available.get(selected.get(i)).open()) {
                IoSupplier<InputStream> supplier = resources.m_214146_(type, location);
                if (supplier == null) continue;
                byte[] data;
                try (InputStream in = supplier.get()) {
                    data = in.readAllBytes();
                }
                return () -> new ByteArrayInputStream(data);
            }
        }
        return null;
    }
}
