/*
 * Reads metadata from mod jar files. processFileName turns a file name into a spaced, capitalised
 * display name. extractFileModId tries the modId line in META-INF/mods.toml first and falls back
 * to the namespaces under assets/ in the archive. Both readers open the file as a ZipFile, log a
 * failure and return null instead of throwing.
 */
package lannerix.sl.library.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lannerix.sl.library.SLLibrary;

public class FileRead {

    /**
     * Example: "JEIPlugin-1.2.jar" becomes "JEIPlugin" after the dash split, then "JEI Plugin".
     * "myModV2.jar" loses ".jar", is cut at "V2" to "myMod", and becomes "My Mod". A name starting
     * with "-" yields "".
     */
    public static String processFileName(File file) {
        // Everything from the first dash on is dropped before the extension check, so the dot
        // search only sees the part before that dash.
        String baseName = file.getName().split("-")[0];
        if (baseName.contains(".")) {
            baseName = baseName.substring(0, baseName.lastIndexOf('.'));
        }
        int parenIndex = baseName.indexOf('(');
        if (parenIndex != -1) {
            baseName = baseName.substring(0, parenIndex);
        }
        int versionIndex = -1;
        // Stops one short of the end because each match also reads the next character; the first v
        // or V followed by a digit cuts the name there.
        for (int i = 0; i < baseName.length() - 1; i++) {
            if ((baseName.charAt(i) == 'v' || baseName.charAt(i) == 'V') &&
                    Character.isDigit(baseName.charAt(i + 1))) {
                versionIndex = i;
                break;
            }
        }
        if (versionIndex != -1) {baseName = baseName.substring(0, versionIndex);}
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < baseName.length(); i++) {
            char c = baseName.charAt(i);
            if (c == '_') {
                result.append(" ");
            } else {
                // An uppercase letter starts a new word after a non-uppercase character, or inside
                // a capital run when a lowercase letter follows, so "JEIPlugin" splits only before
                // the P.
                if (i > 0 && Character.isUpperCase(c)) {
                    // prev is read from baseName, not from the output, so an underscore before a
                    // capital gives two spaces ("Epic_Fight" builds "Epic  Fight"), which the
                    // whitespace collapse below reduces to one.
                    char prev = baseName.charAt(i - 1);
                    char next = (i + 1 < baseName.length()) ? baseName.charAt(i + 1) : ' ';
                    if (!Character.isUpperCase(prev) || Character.isLowerCase(next)) {
                        result.append(" ");
                    }
                }
                result.append(c);
            }
        }
        String processed = result.toString().trim().replaceAll("\\s+", " ");
        StringBuilder finalResult = new StringBuilder(processed.length());
        boolean capitalizeNext = true;
        for (int i = 0; i < processed.length(); i++) {
            char c = processed.charAt(i);
            // Only the first letter after each space is uppercased; digits at a word start leave
            // capitalizeNext set until a letter appears.
            if (capitalizeNext && Character.isLetter(c)) {
                finalResult.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                finalResult.append(c);
            }

            if (c == ' ') {capitalizeNext = true;}
        }
        return finalResult.toString().trim();
    }

    /**
     * Returns null when neither mods.toml nor the assets folders give a value.
     */
    public static String extractFileModId(File file) {
        String modId = extractModIdFromTOML(file);
        if (modId != null) {return modId;}
        return extractModIdFromAssets(file);
    }

    public static String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");
            if (entry != null) {
                try (InputStream stream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Only lines that, once trimmed, begin exactly with "modId=" match. The
                        // first one that leaves a non-empty value wins, and a line that is empty
                        // after stripping lets the scan continue.
                        if (line.trim().startsWith("modId=")) {
                            // Example: modId="epicfight" # main gives "\"epicfight\" # main" after
                            // the equals sign, then the part before "#", and after quote removal
                            // and trim "epicfight".
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) {return modId;}
                        }
                    }
                }
            }
        } catch (IOException e) {
            SLLibrary.LOGGER.error("[File Read] Error trying to read the mods.toml file: {}", e.getMessage());
        }
        return null;
    }

    /**
     * Namespaces are kept in zip entry order, without duplicates and without minecraft or forge.
     * "epicfight" wins if present, otherwise the first one collected does. Any exception is logged
     * and gives null.
     */
    public static String extractModIdFromAssets(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            List<String> namespaces = new ArrayList<>();
            Set<String> excludedNamespaces = Set.of("minecraft", "forge");
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            for (ZipEntry entry : Collections.list(entries)) {
                // Requires a further slash after "assets/", so a bare "assets/" entry or a file
                // sitting directly in assets is skipped.
                if (entry.getName().startsWith("assets/") && entry.getName().indexOf('/', "assets/".length()) > 0) {
                    String[] parts = entry.getName().split("/");
                    if (parts.length > 1) {
                        String namespace = parts[1];
                        if (!excludedNamespaces.contains(namespace) && !namespaces.contains(namespace)) {
                            namespaces.add(namespace);
                        }
                    }
                }
            }

            List<String> priorityNamespaces = List.of("epicfight");
            for (String priority : priorityNamespaces) {
                if (namespaces.contains(priority)) {return priority;}
            }

            if (!namespaces.isEmpty()) {return namespaces.get(0);}
        } catch (Exception e) {
            SLLibrary.LOGGER.error("[File Read] Failed to obtain Mod Id: {}", e.getMessage());
        }
        return null;
    }
}
