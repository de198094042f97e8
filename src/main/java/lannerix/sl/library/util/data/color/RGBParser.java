/*
 * Builds an RGB from a JSON object with integer fields r, g and b, or from a command string. The
 * string may be #RRGGBB hex or three integers split by commas or spaces. On the string path, each
 * format or range error becomes a CommandSyntaxException.
 */
package lannerix.sl.library.util.data.color;

import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import lannerix.sl.library.exceptions.OutrangePacketException;

public class RGBParser {
    public static RGB parseRGB(JsonObject obj) {
        int r = obj.get("r").getAsInt();
        int g = obj.get("g").getAsInt();
        int b = obj.get("b").getAsInt();

        return new RGB(r, g, b);
    }

    public static RGB parseRGB(String input) throws CommandSyntaxException {
        // Try hex format first (#RRGGBB)
        if (input.startsWith("#")) {
            try {
                // Exactly six hex digits are required, so parseInt never sees a sign or more than
                // 24 bits. For "#FF8000" this gives 0xFF8000, then r=255, g=128 and b=0.
                if (!input.matches("#\\p{XDigit}{6}")) throw new NumberFormatException(input);
                int color = Integer.parseInt(input.substring(1), 16);
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                return new RGB(r, g, b);
            } catch (NumberFormatException e) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException()
                        .create("Invalid hex color format. Use #RRGGBB");
            }
        }

        // Try comma or space separated format
        String[] parts = input.split("[, ]+");
        // A leading separator leaves an empty first part, so " 1,2,3" splits into four parts and
        // is rejected here, while "10, 20 30" yields three.
        if (parts.length != 3) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException()
                    .create("Invalid RGB format. Use r,g,b or r g b or #RRGGBB");
        }

        try {
            int r = Integer.parseInt(parts[0]);
            int g = Integer.parseInt(parts[1]);
            int b = Integer.parseInt(parts[2]);
            return new RGB(r, g, b);
        } catch (NumberFormatException | OutrangePacketException e) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException()
                    .create("Invalid RGB values. Must be integers between 0 and 255");
        }
    }
}
