/*
 * Runs the integrity check with a config that sets convergenceFailureHandler to KICK and one
 * dependent mod holding a single data file. A matching login hash must keep the player connected,
 * while a forged HashValidation must disconnect it with the exception text as reason.
 */
package lannerix.sl.datadriven;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.library.SLLCore;

/** D5 with convergenceFailureHandler = KICK in the game's config. */
class IntegrityPolicyTest {
    @TempDir
    static Path gameDir;
    static Main game;

    @BeforeAll
    static void start() throws Exception {
        // The config must exist before Main.start so the game reads KICK at startup instead of its
        // default.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/sl_data_driven-common.toml"),
                "[\"SL Data-Driven Extension\"]\nconvergenceFailureHandler = \"KICK\"\n");
        Path meta = Files.createDirectories(gameDir.resolve("mods/addon/META-INF"));
        Files.writeString(meta.resolve("mods.toml"), "[[mods]]\nmodId=\"addon\"\n[[dependencies.addon]]\nmodId=\"sl_data_driven\"\n");
        Files.createDirectories(gameDir.resolve("mods/addon/data_driven/addon"));
        Files.writeString(gameDir.resolve("mods/addon/data_driven/addon/a.json"), "{}");
        game = Main.start(gameDir);
    }

    @Test
    void kickLetsAMatchInAndDisconnectsAMismatchWithTheMessage() {
        game.tick();
        assertFalse(game.serverPlayer.f_8906_.isDisconnected());
        SLLCore.PACKET_HANDLER.sendToServer(new HashValidation("another instance"));
        game.tick();
        assertTrue(game.serverPlayer.f_8906_.isDisconnected());
        String reason = game.serverPlayer.f_8906_.getDisconnectReason().getString();
        // The reason is expected to begin with the exception's full class name and message and to
        // name the player's user.
        assertTrue(reason.startsWith("lannerix.sl.datadriven.exceptions.NoConvergentRuntimeException: Invalid Security Hash"), reason);
        assertTrue(reason.contains("The system configuration for the user: Dev"), reason);
    }
}
