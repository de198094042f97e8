// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Forge 1.20.1): enum values with defaults, read from a TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<EnumValue<?>> values;

    private ForgeConfigSpec(List<EnumValue<?>> values) {
        this.values = List.copyOf(values);
    }

    // Host side: reads `key = value` lines under [section] headers; values missing from the file keep their defaults.
    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        String section = "";
        try {
            for (String line : Files.readAllLines(file)) {
                String text = line.strip();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                if (text.startsWith("[")) {
                    section = ModFileInfo.unquote(text.substring(1, Math.max(1, text.lastIndexOf(']'))).strip());
                    continue;
                }
                int eq = text.indexOf('=');
                if (eq > 0) {
                    String key = ModFileInfo.unquote(text.substring(0, eq).strip());
                    read.put(section.isEmpty() ? key : section + "." + key, ModFileInfo.unquote(text.substring(eq + 1).strip()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (EnumValue<?> value : values) {
            String raw = read.get(value.path);
            // An unrecognised value keeps the current one and leaves the file as it is; Forge
            // instead resets it to the default and rewrites the file.
            if (raw != null && !value.set(raw)) {
                LOGGER.warn("Config {}: invalid value '{}' for {}, keeping {}", file.getFileName(), raw, value.path, value.get());
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<EnumValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            // Comments are discarded here, whereas Forge stores them and writes them into the
            // config file.
            return this;
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            EnumValue<V> value = new EnumValue<>(String.join(".", full), defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class EnumValue<T extends Enum<T>> {
        private final String path;
        private volatile T value;

        private EnumValue(String path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        private boolean set(String raw) {
            for (T constant : value.getDeclaringClass().getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(raw)) {
                    value = constant;
                    return true;
                }
            }
            return false;
        }
    }
}
