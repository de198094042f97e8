// Stand-in for net.minecraftforge.fml.loading.moddiscovery.ModFileInfo (Forge 1.20.1): reads META-INF/mods.toml files.
package net.minecraftforge.fml.loading.moddiscovery;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

public class ModFileInfo implements IModFileInfo {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private final ModFile file;
    private final List<IModInfo> mods = new ArrayList<>();

    private ModFileInfo(ModFile file) {
        this.file = file;
    }

    @Override
    public IModFile getFile() {
        return file;
    }

    @Override
    public List<IModInfo> getMods() {
        return mods;
    }

    // Host side: every META-INF/mods.toml on the classpath, then each folder or jar in modsDir that has one.
    public static List<IModFileInfo> discover(Path modsDir) throws IOException {
        List<IModFileInfo> found = new ArrayList<>();
        for (URL url : Collections.list(ModFileInfo.class.getClassLoader().getResources(MODS_TOML))) {
            try {
                if (url.getProtocol().equals("jar")) {
                    String spec = url.toString();
                    Path jar = Path.of(new URI(spec.substring(4, spec.indexOf("!/"))));
                    found.add(read(FileSystems.newFileSystem(jar).getPath("/"), jar));
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    found.add(read(root, root));
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> entries = Files.list(modsDir)) {
                for (Path entry : entries.sorted().toList()) {
                    Path root = Files.isDirectory(entry) ? entry
                            : entry.toString().endsWith(".jar") ? FileSystems.newFileSystem(entry).getPath("/") : null;
                    if (root != null && Files.isRegularFile(root.resolve(MODS_TOML))) {
                        found.add(read(root, entry));
                    }
                }
            }
        }
        return found;
    }

    // Host side: reads root/META-INF/mods.toml ([[mods]] and [[dependencies.<modId>]] tables; other tables are skipped).
    public static ModFileInfo read(Path root, Path filePath) throws IOException {
        List<Map<String, String>> modTables = new ArrayList<>();
        Map<String, List<Map<String, String>>> depTables = new HashMap<>();
        Map<String, String> table = null;
        List<String> lines = Files.readAllLines(root.resolve(MODS_TOML));
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i).strip();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            if (text.startsWith("[")) {
                String header = text.replaceAll("^\\[+\\s*|\\s*]+\\s*(#.*)?$", "");
                table = new HashMap<>();
                if (header.equals("mods")) {
                    modTables.add(table);
                } else if (header.startsWith("dependencies.")) {
                    depTables.computeIfAbsent(unquote(header.substring("dependencies.".length())), k -> new ArrayList<>()).add(table);
                }
                continue;
            }
            int eq = text.indexOf('=');
            // Keys before the first table header are skipped, so top-level keys such as modLoader
            // and loaderVersion, which Forge checks, are ignored here.
            if (eq < 0 || table == null) {
                continue;
            }
            String key = text.substring(0, eq).strip();
            String value = text.substring(eq + 1).strip();
            if (value.startsWith("'''") || value.startsWith("\"\"\"")) {
                String quote = value.substring(0, 3);
                StringBuilder text3 = new StringBuilder(value.substring(3));
                while (text3.indexOf(quote) < 0 && i + 1 < lines.size()) {
                    text3.append('\n').append(lines.get(++i));
                }
                int end = text3.indexOf(quote);
                value = (end < 0 ? text3.toString() : text3.substring(0, end)).replaceFirst("^\n", "");
            } else {
                // Quoted values end at the first matching quote and keep backslash escapes as
                // written, unlike the TOML reader Forge uses.
                value = unquote(value);
            }
            table.put(key, value);
        }
        ModFileInfo info = new ModFileInfo(new ModFile(root, filePath));
        for (Map<String, String> mod : modTables) {
            String modId = mod.get("modId");
            // Only each dependency's modId is kept; versionRange, ordering and side are read into
            // the table but dropped.
            List<ModInfo.Dependency> deps = depTables.getOrDefault(modId, List.of()).stream()
                    .map(d -> new ModInfo.Dependency(d.get("modId")))
                    .toList();
            info.mods.add(new ModInfo(info, modId, mod.getOrDefault("version", "1"), mod.getOrDefault("displayName", modId),
                    mod.getOrDefault("description", ""), deps));
        }
        return info;
    }

    public static String unquote(String text) {
        if (text.startsWith("\"") || text.startsWith("'")) {
            int end = text.indexOf(text.charAt(0), 1);
            return end < 0 ? text.substring(1) : text.substring(1, end);
        }
        int comment = text.indexOf('#');
        return (comment < 0 ? text : text.substring(0, comment)).strip();
    }
}
