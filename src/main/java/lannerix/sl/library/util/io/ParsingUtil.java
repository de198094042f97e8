/*
 * Converts a color key into a chat Style. It tries a ChatFormatting name first, then a hex number,
 * then falls back to white, with parseHexColorSafe turning parse failures into null.
 */
package lannerix.sl.library.util.io;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;

public class ParsingUtil
{
    public static Style extractStyle(String colorKey, boolean bold)
    {
        // Null or empty keys are treated as the hex FFFFFF.
        String key = (colorKey == null || colorKey.isEmpty())
                ? "FFFFFF"
                : colorKey;

        ChatFormatting formatting = ChatFormatting.m_126657_(key);

        if (formatting != null)
            return Style.f_131099_.m_131140_(formatting).m_131136_(bold);

        // Reached only when m_126657_ found no formatting for the key.
        Integer color = parseHexColorSafe(key);

        if (color == null)
            color = 0xFFFFFF;

        return Style.f_131099_.m_178520_(color).m_131136_(bold);
    }

    public static Integer parseHexColorSafe(String input)
    {
        // Strips # and 0x before base-16 parsing, so #FF8800 and 0xFF8800 both give 0xFF8800. A
        // parse failure returns the null fallback, which extractStyle then replaces with white.
        return ExecutionTasks.getAndFallback(
                ExecutionPolicy.RESIST,
                () -> Integer.parseInt(input.replace("#", "").replace("0x", ""), 16),
                null
        );
    }
}
