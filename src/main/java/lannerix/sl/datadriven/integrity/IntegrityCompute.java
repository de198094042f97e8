package lannerix.sl.datadriven.integrity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class IntegrityCompute {

    /**
     * Computes the SHA-256 hash of a file's bytes.
     *
     * @param path The file to hash.
     * @return The hash as lowercase hex.
     */
    public static String computeFileHash(Path path) throws IOException {
        return HexFormat.of().formatHex(digest().digest(Files.readAllBytes(path)));
    }

    /**
     * Combines the file hashes of each mod into one hash per mod, sorted by relative path so both sides agree.
     */
    public static void computeModHashes() {
        for (Map.Entry<String, Map<String, String>> mod : IntegrityManager.modFileHashes.entrySet()) {
            String files = new TreeMap<>(mod.getValue()).entrySet().stream()
                    .map(e -> e.getKey() + ":" + e.getValue())
                    .collect(Collectors.joining("|"));
            IntegrityManager.modHashes.put(mod.getKey(), sha256(files));
        }
    }

    public static String sha256(String text) {
        return HexFormat.of().formatHex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
