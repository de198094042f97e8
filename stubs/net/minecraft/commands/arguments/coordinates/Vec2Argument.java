// Stand-in for net.minecraft.commands.arguments.coordinates.Vec2Argument (Minecraft 1.20.1): two numbers "x y", taken as typed (no ~).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;

public class Vec2Argument implements ArgumentType<Vec2> {
    private static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 2 coordinates)"));

    public static Vec2Argument m_120822_() {
        return new Vec2Argument();
    }

    /**
     * Returns the parsed pair as is; the real getVec2 resolves the coordinates against the
     * source's position.
     */
    public static Vec2 m_120825_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec2.class);
    }

    @Override
    public Vec2 parse(StringReader reader) throws CommandSyntaxException {
        float x = (float) reader.readDouble();
        if (!reader.canRead() || reader.peek() != ' ') {
            throw ERROR_NOT_COMPLETE.createWithContext(reader);
        }
        reader.skip();
        return new Vec2(x, (float) reader.readDouble());
    }
}
