/*
 * Parses a Brigadier command argument of the form [r,g,b] into an RGB. parse checks the opening
 * bracket, then alternates readValue and expectComma over three values, and finally requires the
 * closing bracket. Whitespace may sit around each number and before each comma. Each value is
 * range-checked while it is read, so the RGB constructor sees only 0–255.
 */
package lannerix.sl.library.util.data.color;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class RGBArgumentType implements ArgumentType<RGB> {
    private static final RGBArgumentType INSTANCE = new RGBArgumentType();
    private static final DynamicCommandExceptionType INVALID_RGB =
            new DynamicCommandExceptionType(value -> Component.m_237113_("Invalid RGB format: " + value));

    public static RGBArgumentType rgb() {
        return INSTANCE;
    }

    public static RGB getRGB(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, RGB.class);
    }

    @Override
    public RGB parse(StringReader reader) throws CommandSyntaxException {
        // Check for '['
        if (!reader.canRead() || reader.peek() != '[') {
            // The error echoes the whole command string, not just the input that remains.
            throw INVALID_RGB.create(reader.getString());
        }
        reader.skip(); // skip '['

        // Read first value
        int r = readValue(reader);

        // Expect ','
        expectComma(reader);

        // Read second value
        int g = readValue(reader);

        // Expect ','
        expectComma(reader);

        // Read third value
        int b = readValue(reader);

        // Check for ']'
        if (!reader.canRead() || reader.peek() != ']') {
            throw INVALID_RGB.create(reader.getString());
        }
        reader.skip(); // skip ']'

        // This cannot fail the range check, because readValue already rejected anything outside
        // 0–255. For "[ 255 , 0,0 ]" the three reads give 255, 0 and 0.
        return new RGB(r, g, b);
    }

    private static int readValue(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        // A leading minus sign is read as part of the integer, so "-5" reaches the range check
        // below and is rejected there.
        int value = reader.readInt();

        if (value < 0 || value > 255) {
            throw INVALID_RGB.create(value);
        }

        reader.skipWhitespace();
        return value;
    }

    private static void expectComma(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.read() != ',') {
            throw INVALID_RGB.create(reader.getString());
        }
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("[255,255,255]", "[255, 0, 0]", "[0,128,255]");
    }
}
