/*
 * Drives the shader module through its chat commands in Local, STC and CTS modes, then checks the
 * running effect by reading its chain's uniforms tick by tick. game.chat returns the reply lines,
 * and an empty list means the command was accepted. Local runs are active at once; STC and CTS
 * runs appear only after a tick, when the packet is handled. ShaderEventListener holds the active
 * effects, and clear stops them all after every test so that ids and types do not carry over.
 */
package lannerix.sl.shaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.system.ShaderEventListener;

class ShaderCommandsTest {
    private static Main game;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        // The temporary directory is injected once for the class, matching the single static game.
        game = Main.start(dir);
    }

    @AfterEach
    void clear() {
        ShaderEventListener.stopAll();
    }

    /**
     * Returns the first active effect of the type; a null id matches any id, and null comes back
     * when nothing matches, which the cancel checks rely on.
     */
    static IChainEffect active(ShaderEffectList type, String id) {
        return ShaderEventListener.activeEffects().stream()
                .filter(e -> e.effectType() == type && (id == null || id.equals(e.shaderId())))
                .findFirst().orElse(null);
    }

    /**
     * Reads the first float of the named uniform on the chain's first entry; values only appear
     * once a tick has run.
     */
    static float uniform(IChainEffect effect, String name) {
        return effect.chain().f_110009_.get(0).m_110074_().m_108952_(name).getFloatValues()[0];
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    // 10 in, 40 hold, 10 out: progress rises, holds, falls, and the effect is gone after 60 ticks.
    private static void assertRunsEnvelope(String id) {
        IChainEffect effect = active(ShaderEffectList.CHROMATIC_ABERRATION, id);
        assertNotNull(effect, "effect not running");
        // Five of the ten rising ticks give progress 0.5, while Intensity stays at the 0.5 the
        // command sent rather than being scaled by progress.
        tick(5);
        assertEquals(0.5f, uniform(effect, "Intensity"));
        assertEquals(0.5f, uniform(effect, "Progress"), 1e-6);
        // After 30 ticks the 10 rising ticks are done and the effect is 20 ticks into its hold, so
        // progress is 1.
        tick(25);
        assertEquals(1f, uniform(effect, "Progress"));
        // After 55 ticks the effect is 5 ticks into its 10 falling ticks, which again gives 0.5.
        tick(25);
        assertEquals(0.5f, uniform(effect, "Progress"), 1e-6);
        assertTrue(effect.chain().getProcessedFrames() > 0, "chain never processed");
        // After 59 ticks the effect is still listed; the 60th tick removes it and closes its
        // chain.
        tick(4);
        assertTrue(ShaderEventListener.activeEffects().contains(effect));
        tick(1);
        assertFalse(ShaderEventListener.activeEffects().contains(effect));
        assertTrue(effect.chain().isClosed());
    }

    // packets are handled on the receiver's next task run, within one tick
    private static void assertCancels(String run, String cancel, String id) {
        assertEquals(List.of(), game.chat(run));
        tick(1);
        IChainEffect effect = active(ShaderEffectList.CHROMATIC_ABERRATION, id);
        assertNotNull(effect);
        assertEquals(List.of(), game.chat(cancel));
        tick(1);
        assertNull(active(ShaderEffectList.CHROMATIC_ABERRATION, id));
        assertTrue(effect.chain().isClosed());
    }

    @Test
    void localRunFollowsEnvelopeAndCancelStopsIt() {
        // The arguments are 10 in, 40 hold, 10 out and intensity 0.5; a local run needs no tick
        // before the envelope check.
        assertEquals(List.of(), game.chat("/sl module shader<Local> run chromatic_aberration 10 40 10 0.5"));
        assertRunsEnvelope(null);

        assertCancels("/sl module shader<Local> run chromatic_aberration 10 40 10 0.5",
                "/sl module shader<Local> cancel chromatic_aberration", null);

        // A negative duration is refused by the argument parser before anything starts, so no
        // effect is active afterwards.
        List<String> out = game.chat("/sl module shader<Local> run chromatic_aberration -1 40 10 0.5");
        assertTrue(out.get(0).startsWith("Integer must not be less than 0, found -1"), out.toString());
        assertTrue(ShaderEventListener.activeEffects().isEmpty());
    }

    @Test
    void stcRunReachesThePlayerAndCancelsByTypeOrId() {
        // After the id s1 and the same envelope, the trailing 1 and false are the area and look
        // values; one tick lets the packet reach the player.
        assertEquals(List.of(), game.chat("/sl module shader<STC> run chromatic_aberration s1 10 40 10 0.5 1 false"));
        tick(1);
        assertRunsEnvelope("s1");

        assertCancels("/sl module shader<STC> run chromatic_aberration s2 10 40 10 0.5 1 false",
                "/sl module shader<STC> cancel chromatic_aberration s2", "s2");
        game.chat("/sl module shader<STC> run chromatic_aberration s3 10 40 10 0.5 1 false");
        // A cancel naming a different id matches nothing, so s3 keeps running.
        game.chat("/sl module shader<STC> cancel chromatic_aberration other");
        tick(1);
        assertNotNull(active(ShaderEffectList.CHROMATIC_ABERRATION, "s3"));
        // A cancel with no id stops the effect by type alone.
        assertCancels("/sl module shader<STC> run chromatic_aberration s4 10 40 10 0.5 1 false",
                "/sl module shader<STC> cancel chromatic_aberration", null);

        // A negative intensity is refused by the float argument's lower bound of 0.0.
        List<String> out = game.chat("/sl module shader<STC> run chromatic_aberration s5 10 40 10 -0.5 1 false");
        assertTrue(out.get(0).startsWith("Float must not be less than 0.0, found -0.5"), out.toString());
    }

    @Test
    void ctsRunGoesThroughTheServerToPlayersInTheArea() {
        // Area 4 makes the server pass the effect back to players within that range, the sender
        // included.
        assertEquals(List.of(), game.chat("/sl module shader<CTS> run chromatic_aberration c1 10 40 10 0.5 4 false"));
        tick(1);
        assertRunsEnvelope("c1");

        assertCancels("/sl module shader<CTS> run chromatic_aberration c2 10 40 10 0.5 4 false",
                "/sl module shader<CTS> cancel chromatic_aberration c2", "c2");

        // no area and not at look: the server drops it
        game.chat("/sl module shader<CTS> run chromatic_aberration c3 10 40 10 0.5 0 false");
        tick(1);
        assertNull(active(ShaderEffectList.CHROMATIC_ABERRATION, "c3"));

        // the noise overlay keeps intensity and scale in place on the way
        game.chat("/sl module shader<CTS> run noise_overlay n1 20 0.25 3 [255,0,0] 4 false");
        tick(1);
        IChainEffect noise = active(ShaderEffectList.NOISE_OVERLAY, "n1");
        tick(1);
        // Scale 3 and intensity 0.25 each arrive in their own uniform after the round trip.
        assertEquals(3f, uniform(noise, "Scale"));
        // The expected value is 0.25 × (1 − 1/20) = 0.2375, the sent intensity reduced by one
        // twentieth of the 20 sent.
        assertEquals(0.25f * (1f - 1f / 20f), uniform(noise, "Intensity"), 1e-6);

        // The CTS run rejects a negative duration in the same way as the other modes.
        List<String> out = game.chat("/sl module shader<CTS> run chromatic_aberration c4 -1 40 10 0.5 4 false");
        assertTrue(out.get(0).startsWith("Integer must not be less than 0, found -1"), out.toString());
    }
}
