/*
 * Drives the library's reload commands through chat on one started game, checking their output
 * lines, the rereading of server packs, the dependency reports and the permission gate.
 */
package lannerix.sl.library.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SLLibraryCommandsTest {
    @TempDir
    static Path gameDir;
    static Main game;

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(gameDir);
    }

    @Test
    void reloadModReReadsTheServerPacksAndReports() {
        AtomicInteger reads = new AtomicInteger();
        // The added source counts each time the server pack repository asks it for packs, so one
        // reload must ask exactly once.
        game.server.m_129891_().addSource(onLoad -> reads.incrementAndGet());

        List<String> out = game.chat("/sl library reload mod sl_library");

        assertEquals(List.of("trying to reload repositories for: sl_library", "Mod: sl_library, reloaded successfully"), out);
        assertEquals(1, reads.get());
        // After the reload the repository must also list the mod's own pack, mod:sl_library.
        assertTrue(game.server.m_129891_().m_10523_().contains("mod:sl_library"));
    }

    @Test
    void treeReportsDependentsAndRootReportsDependencies() {
        // get(1) skips the first output line; the tree form reports the mods depending on
        // sl_library and the root form the mods slm_shaders depends on.
        assertEquals("Loaded repository for sl_library and its dependents: [sl_data_driven, slm_shaders]",
                game.chat("/sl library reload mod-tree sl_library").get(1));
        assertEquals("Loaded repository for slm_shaders and its dependencies: [sl_library]",
                game.chat("/sl library reload mod-root slm_shaders").get(1));
    }

    @Test
    void unknownModIsOutOfRange() {
        assertEquals("Mod: nosuchmod, out of range", game.chat("/sl library reload mod nosuchmod").get(1));
        // The tree and root forms end their out-of-range message with a period; the single-mod
        // form does not.
        assertEquals("Mod: nosuchmod, out of range.", game.chat("/sl library reload mod-tree nosuchmod").get(1));
        assertEquals("Mod: nosuchmod, out of range.", game.chat("/sl library reload mod-root nosuchmod").get(1));
    }

    @Test
    void refusedBelowPermissionLevelTwo() {
        List<String> out = new ArrayList<>();
        // A source at permission level 1 makes execution fail with CommandSyntaxException, and
        // nothing is sent to its output.
        assertThrows(CommandSyntaxException.class, () -> game.serverCommands.execute("sl library reload mod sl_library",
                new CommandSourceStack(game.serverPlayer, game.server, 1, c -> out.add(c.getString()))));
        assertTrue(out.isEmpty());
    }
}
