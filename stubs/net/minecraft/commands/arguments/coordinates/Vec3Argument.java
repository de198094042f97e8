// Stand-in for net.minecraft.commands.arguments.coordinates.Vec3Argument (Minecraft 1.20.1): three numbers "x y z" (no ~ or ^); when centred, a whole x or z moves to the block's centre.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    private static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));

    private final boolean centerCorrect;

    private Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec3Argument m_120847_(boolean centerCorrect) {
        return new Vec3Argument(centerCorrect);
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec3.class);
    }

    /**
     * Returns the Vec3 itself; Minecraft's parse returns Coordinates, which getVec3 resolves
     * against the command source, so results here never depend on the source.
     */
    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        double x = readCoordinate(reader, centerCorrect);
        expectSeparator(reader);
        double y = readCoordinate(reader, false);
        expectSeparator(reader);
        return new Vec3(x, y, readCoordinate(reader, centerCorrect));
    }

    private static double readCoordinate(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        int start = reader.getCursor();
        double value = reader.readDouble();
        return centerCorrect && !reader.getString().substring(start, reader.getCursor()).contains(".") ? value + 0.5 : value;
    }

    private static void expectSeparator(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw ERROR_NOT_COMPLETE.createWithContext(reader);
        }
        reader.skip();
    }
}
