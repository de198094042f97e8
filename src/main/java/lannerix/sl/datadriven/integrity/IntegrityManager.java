package lannerix.sl.datadriven.integrity;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The global hash is computed once and cached. File hashes registered after the first
 * getGlobalHash call do not change it.
 */
public class IntegrityManager {
    protected static final Map<String, Map<String, String>> modFileHashes = new ConcurrentHashMap<>();
    protected static final Map<String, String> modHashes = new ConcurrentHashMap<>();
    protected static String finalGlobalHash = null;

    /**
     * Method that allows a hash to be saved in the corresponding
     * mod (visualized by the {@param modId}) of the file that is being used
     * (obtained through the relative path {@param relativePath}), stored in
     * a map grouped by mod id and keyed by relative path.
     *
     * @param modId The id of the mod currently being executed.
     * @param relativePath Corresponding relative path to the folder that the mod uses, visualized by the context of the mod's activity.
     * @param hash Sha-256 hash of the route taken.
     */
    public static void registerFileHash(String modId, String relativePath, String hash) {
        // The per-mod map is created on first use. Registering the same relative path again for a
        // mod replaces its earlier hash.
        modFileHashes.computeIfAbsent(modId, k -> new ConcurrentHashMap<>()).put(relativePath, hash);
    }

    public static String getGlobalHash() {
        if (finalGlobalHash == null) {
            IntegrityCompute.computeModHashes();
            // TreeMap orders entries by mod id, so the joined string does not depend on map
            // iteration order. For example, mods b and a give "a:h1|b:h2".
            var sortedModHashes = new TreeMap<>(modHashes);
            var everything = sortedModHashes.entrySet().stream()
                                 .map(e -> e.getKey() + ":" + e.getValue())
                                 .collect(Collectors.joining("|"));
            finalGlobalHash = IntegrityCompute.sha256(everything);
        }
        return finalGlobalHash;
    }

}
