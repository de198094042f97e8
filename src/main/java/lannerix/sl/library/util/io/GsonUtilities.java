/*
 * Reads optional fields, returning the fallback when the key is missing or holds an object, array
 * or JSON null.
 */
package lannerix.sl.library.util.io;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GsonUtilities
{
    public static String getAsString(JsonObject obj, String key, String fallback)
    {
        JsonElement element = obj.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : fallback;
    }

    public static Double getAsDouble(JsonObject obj, String key, Double fallback)
    {
        JsonElement element = obj.get(key);
        // Only numeric primitives count, so a string such as "3" gives the fallback.
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
                ? Double.valueOf(element.getAsDouble())
                : fallback;
    }
}
