/*
 * Tests every shader effect type directly, without commands. It creates each effect and checks the
 * uniforms it sets, round-trips each parameter record through its STC and CTS codecs, steps
 * ShaderPhaseManager's envelope and its force-out modes, and checks the sender and stop API. It
 * also covers screen projection and the layered impact frames. Created effects register with
 * ShaderEventListener and are read back through activeEffects; clear stops them and fills the
 * framebuffer black after each test, so luminance checks start from a known frame.
 */
package lannerix.sl.shaders;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.shaders.Uniform;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.data.*;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.helper.ShaderSenderHelper;
import lannerix.sl.shaders.sender.ShaderEffectRunner;
import lannerix.sl.shaders.system.ShaderEventListener;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.ShaderPhaseManager.ForceOutMode;

class ShaderEffectsTest {
    /**
     * Colours are given as 0 to 255 components; the ColorLight check later expects ORANGE's 128 as
     * 128/255, so the shader receives them divided by 255.
     */
    private static final RGB RED = new RGB(255, 0, 0);
    private static final RGB ORANGE = new RGB(255, 128, 0);
    private static Main game;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        game = Main.start(dir);
    }

    @AfterEach
    void clear() {
        ShaderEventListener.stopAll();
        game.minecraft.m_91385_().fill(0, 0, 0);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    /**
     * Returns null for a name the chain's first shader does not have, as the last assertion of the
     * impact test shows; value would then throw.
     */
    static Uniform uniform(IChainEffect effect, String name) {
        return effect.chain().f_110009_.get(0).m_110074_().m_108952_(name);
    }

    static float value(IChainEffect effect, String name) {
        return uniform(effect, name).getFloatValues()[0];
    }

    /**
     * An impact frame starts several effects under one id, so this gathers the set of their types
     * rather than a single effect.
     */
    static Set<ShaderEffectList> typesWithId(String id) {
        return ShaderEventListener.activeEffects().stream().filter(e -> id.equals(e.shaderId()))
                .map(IChainEffect::effectType).collect(Collectors.toSet());
    }

    /**
     * One record per effect type, fourteen in all, matching the fourteen entries of SET_UNIFORMS;
     * area and look are parameters so the codec test can send both defaults and non-defaults.
     */
    static List<IShaderParameters> allParams(float area, boolean look) {
        return List.of(
                new RadialBlurInParams(2, 2, 2, 8, 0.3f, area, look),
                new RadialBlurOutParams(2, 2, 2, 8, 0.3f, area, look),
                new FocusBlurParams(2, 2, 2, 1f, 0.2f, 0.1f, 4f, area, look),
                new ChromaticAberrationParams(2, 2, 2, 0.5f, area, look),
                new AdvancedChromaticAberrationParams(2, 2, 2, 0.5f, 0.3f, area, look),
                new ColorOverlayParams(2, 2, 2, 0.5f, RED, area, look),
                new BiColorOverlayParams(2, 2, 2, 0.5f, 0.4f, RED, ORANGE, area, look),
                new CRTScanFilterParams(2, 2, 2, 2f, 0.8f, 0.1f, area, look),
                new GlowParams(2, 2, 2, 0.5f, 0.7f, ORANGE, area, look),
                new NoiseOverlayParams(6, 2f, 0.5f, RED, area, look),
                new PhaseNoiseParams(2, 2, 2, 0.5f, area, look),
                new SharpenParams(2, 2, 2, 0.5f, 1f, 0.1f, area, look),
                new ImpactFrameParams(2, 2, 2, 1f, 2f, true, area, look),
                new ColoredImpactFrameParams(2, 2, 2, 1f, 2f, RED, ORANGE, 0.5f, false, area, look));
    }

    // What each effect's updateUniforms() sets: name, or name:count for vectors; Samples is an int.
    static final Map<ShaderEffectList, String> SET_UNIFORMS = Map.ofEntries(
            Map.entry(ShaderEffectList.RADIAL_BLUR_IN, "Strength Samples Progress FocalUV:2"),
            Map.entry(ShaderEffectList.RADIAL_BLUR_OUT, "Strength Samples Progress FocalUV:2"),
            Map.entry(ShaderEffectList.FOCUS_BLUR, "Strength Progress Radius FallOff MaxBlur FocalUV:2"),
            Map.entry(ShaderEffectList.CHROMATIC_ABERRATION, "Intensity Progress"),
            Map.entry(ShaderEffectList.ADVANCED_CHROMATIC_ABERRATION, "Intensity Progress Radius"),
            Map.entry(ShaderEffectList.COLOR_OVERLAY, "ColorFilter:3 Intensity Progress"),
            Map.entry(ShaderEffectList.BI_COLOR_OVERLAY, "ColorDark:3 ColorLight:3 Intensity Contrast Progress"),
            Map.entry(ShaderEffectList.CRT_FILTER, "LineWidth DarkFactor Distortion Progress Time"),
            Map.entry(ShaderEffectList.GLOW, "Color:3 Intensity Threshold Progress"),
            Map.entry(ShaderEffectList.NOISE_OVERLAY, "Time Intensity Scale ColorFilter:3 FocalUV:2"),
            Map.entry(ShaderEffectList.PHASE_NOISE, "Intensity Progress Time"),
            Map.entry(ShaderEffectList.SHARPEN, "Amount Radius Threshold TexelSize:2 Progress"),
            Map.entry(ShaderEffectList.IMPACT_FRAME,
                    "Time Intensity Speed ImpactThreshold ImpactThresholdLerp InvertFactor CappedGrayscale"),
            Map.entry(ShaderEffectList.COLORED_IMPACT_FRAME, "Time Intensity Speed ImpactThreshold "
                    + "ImpactThresholdLerp InvertFactor CappedGrayscale ColorDark:3 ColorLight:3 Contrast"));

    @Test
    void everyEffectLoadsItsChainWithTheUniformsItSets() {
        // Each effect is created under id all and ticked once so its uniforms are set, then
        // stopped before the next, so only one effect runs at a time.
        for (IShaderParameters params : allParams(0f, false)) {
            IChainEffect effect = params.create("all");
            assertNotNull(effect, params.effectType() + " did not load");
            assertEquals(params.effectType(), effect.effectType());
            tick(1);
            for (String spec : SET_UNIFORMS.get(effect.effectType()).split(" ")) {
                String[] s = spec.split(":");
                Uniform u = uniform(effect, s[0]);
                assertNotNull(u, effect.effectType() + " lacks " + s[0]);
                // A spec such as FocalUV:2 splits into a name and a count of 2; a spec with no
                // suffix expects a count of 1.
                assertEquals(s.length > 1 ? Integer.parseInt(s[1]) : 1, u.getCount(), spec);
                assertEquals(s[0].equals("Samples") ? "int" : "float", u.getType(), spec);
                assertTrue(u.getSetCount() > 0, effect.effectType() + " never set " + s[0]);
            }
            assertTrue(effect.chain().getProcessedFrames() > 0);
            ShaderEventListener.stopAll();
        }
    }

    @Test
    void everyParamsRecordSurvivesItsCodecs() {
        for (IShaderParameters params : allParams(0f, false))
            assertEquals(params, roundTrip(params, true));
        for (IShaderParameters params : allParams(4.5f, true))
            assertEquals(params, roundTrip(params, false));
    }

    static IShaderParameters roundTrip(IShaderParameters params, boolean stc) {
        ShaderEffectList type = params.effectType();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        (stc ? type.codecSTC() : type.codecCTS()).encode(buf, params);
        IShaderParameters back = (stc ? type.codecSTC() : type.codecCTS()).decode(buf);
        // Zero readable bytes means decode consumed exactly what encode wrote, so a field written
        // but not read back fails here.
        assertEquals(0, buf.readableBytes(), type + " left bytes");
        return back;
    }

    @Test
    void envelopeRisesHoldsFallsAndEndsOnce() {
        ShaderPhaseManager pm = new ShaderPhaseManager();
        int[] finished = {0};
        // Two rising, one holding and two falling steps give 0.5, 1, 1, 0.5, 0; the sixth update
        // stays at 0 and does not run the callback a second time.
        pm.trigger(2, 1, 2);
        List<Float> seen = new ArrayList<>();
        for (int i = 0; i < 6; i++) seen.add(pm.updateAndGetProgress(() -> finished[0]++));
        assertEquals(List.of(0.5f, 1f, 1f, 0.5f, 0f, 0f), seen);
        assertEquals(1, finished[0]);
        assertFalse(pm.isActive());

        pm.trigger(0, 0, 2);
        // With no rise or hold, the first update is already one of two falling steps, giving 0.5.
        assertEquals(0.5f, pm.updateAndGetProgress(() -> finished[0]++));
        // A trigger of all zeros leaves the manager inactive.
        pm.trigger(0, 0, 0);
        assertFalse(pm.isActive());
    }

    // in 4, hold 4 (or endless), out 4; forced out after two ticks at progress 0.5
    static List<Float> afterForceOut(ForceOutMode mode, int hold) {
        IChainEffect effect = ShaderEffectRunner.runChromaticAberration("f", 4, hold, 4, 1f);
        tick(2);
        ShaderEventListener.forceOutEffectAs(ShaderEffectList.CHROMATIC_ABERRATION, "f", mode);
        List<Float> seen = new ArrayList<>();
        // The cap of 20 stops the loop if an endless hold is never forced out.
        while (ShaderEventListener.activeEffects().contains(effect) && seen.size() < 20) {
            tick(1);
            seen.add(value(effect, "Progress"));
        }
        return seen;
    }

    @Test
    void forceOutModes() {
        // FROM_CURRENT falls from 0.5 at a quarter per tick: 0.25, then 0.
        assertEquals(List.of(0.25f, 0f), afterForceOut(ForceOutMode.FROM_CURRENT, 4));
        // FROM_PEAK restarts the fall from 1, so four steps are left: 0.75, 0.5, 0.25, 0.
        assertEquals(List.of(0.75f, 0.5f, 0.25f, 0f), afterForceOut(ForceOutMode.FROM_PEAK, 4));
        // SKIP_HOLD finishes the rise to 1 and then falls at once, without the four holding ticks.
        assertEquals(List.of(0.75f, 1f, 0.75f, 0.5f, 0.25f, 0f), afterForceOut(ForceOutMode.SKIP_HOLD, 4));
        // QUEUED finishes the rise, stays at 1 for two more ticks and then falls, even though the
        // hold is Integer.MAX_VALUE.
        assertEquals(List.of(0.75f, 1f, 1f, 1f, 0.75f, 0.5f, 0.25f, 0f),
                afterForceOut(ForceOutMode.QUEUED, Integer.MAX_VALUE));
    }

    @Test
    void apiRunsSendsAndStopsEffects() {
        ChromaticAberrationParams local = new ChromaticAberrationParams(10, 10, 40, 0.5f);
        assertNotNull(local.create("api"));
        local.sendSTC(game.serverPlayer, "short");
        new ChromaticAberrationParams(10, 10, 40, 0.5f, 1f, false).sendSTC(game.serverPlayer, "stc");
        new ChromaticAberrationParams(10, 10, 40, 0.5f, 3f, false).sendCTS("cts");
        // The same record is sent as an STC packet through the filtered sender with true and 3f,
        // under id look.
        ShaderSenderHelper.sendFilteredShader(game.serverPlayer, local.toSTCPacket("look"), true, 3f);
        // One tick delivers the queued packets; the local effect api was active already.
        tick(1);
        List<String> ids = ShaderEventListener.activeEffects().stream().map(IChainEffect::shaderId).sorted().toList();
        assertEquals(List.of("api", "cts", "look", "short", "stc"), ids);

        // Stops only the effect with id stc, leaving 4 of the 5.
        ShaderEventListener.stopEffectAs(ShaderEffectList.CHROMATIC_ABERRATION, "stc");
        assertEquals(4, ShaderEventListener.activeEffects().size());
        ShaderEventListener.stopAllTypes(ShaderEffectList.CHROMATIC_ABERRATION);
        assertTrue(ShaderEventListener.activeEffects().isEmpty());

        // Stopped before any tick, so the effect is removed from the active list without ever
        // having run.
        IChainEffect noise = ShaderEffectRunner.runNoiseOverlay("n", 20, 0.5f, 2f, RED);
        ShaderEventListener.stopAllTypes(ShaderEffectList.NOISE_OVERLAY);
        assertFalse(ShaderEventListener.activeEffects().contains(noise));
    }

    @Test
    void crtTimeAdvancesOneTickPerUpdate() {
        IChainEffect crt = new CRTScanFilterParams(20, 20, 20, 2f, 0.8f, 0.1f).create("crt");
        tick(1);
        float first = value(crt, "Time");
        tick(1);
        // Time advances by exactly 1 on each tick.
        assertEquals(first + 1f, value(crt, "Time"));
    }

    @Test
    void chainFollowsAWindowResizeWithNoScreenOpen() {
        IChainEffect effect = ShaderEffectRunner.runChromaticAberration("r", 4, 4, 4, 1f);
        game.minecraft.m_91268_().setSize(1280, 720);
        tick(1);
        int width = effect.chain().getScreenWidth();
        // The window is set back to its first size before the assertion, so a failure does not
        // leave later tests with the larger window.
        game.minecraft.m_91268_().setSize(854, 480);
        assertEquals(1280, width);
    }

    @Test
    void lineOfSightProjectsToTheScreenCentre() {
        game.player.setRot(30f, 20f);
        game.frame();
        // A point five units out along the player's line of sight, which should project to the
        // screen centre whatever the rotation.
        Vec3 ahead = game.minecraft.f_91063_.m_109153_().m_90583_().m_82549_(game.player.m_20154_().m_82490_(5));
        Vec2 uv = ShaderScreenHelper.projectToScreenNormalized(ahead);
        // The rotation is reset before the assertions so that other tests keep a level view.
        game.player.setRot(0f, 0f);
        assertEquals(0.5f, uv.f_82470_, 1e-4f);
        assertEquals(0.5f, uv.f_82471_, 1e-4f);
    }

    @Test
    void impactFrameComposesLayersAndSamplesLuminance() {
        game.minecraft.m_91385_().fill(0.6f, 0.6f, 0.6f);
        // The final true also starts chromatic aberration; the coloured run below passes false and
        // leaves it out.
        IChainEffect impact = ShaderEffectRunner.runImpactFrame("imp", 2, 4, 2, 1f, 2f, true);
        assertEquals(Set.of(ShaderEffectList.IMPACT_FRAME, ShaderEffectList.RADIAL_BLUR_IN,
                ShaderEffectList.CHROMATIC_ABERRATION, ShaderEffectList.PHASE_NOISE), typesWithId("imp"));
        tick(1);
        // On a uniform 0.6 grey frame the sampled value is 0.6.
        assertEquals(0.6f, value(impact, "CappedGrayscale"), 1e-6);
        assertEquals(0.4599f, value(impact, "ImpactThreshold"), 1e-3);
        assertEquals(0f, value(impact, "Time"));
        // After five ticks the frame is inverted, and the sixth tick clears the inversion.
        tick(4);
        assertEquals(1f, value(impact, "InvertFactor"));
        tick(1);
        assertEquals(0f, value(impact, "InvertFactor"));
        // At eight ticks, the sum 2 + 4 + 2 of the durations passed, every layer under imp is gone
        // and the chain is closed.
        tick(2);
        assertEquals(Set.of(), typesWithId("imp"));
        assertTrue(impact.chain().isClosed());

        game.minecraft.m_91385_().fill(0, 0, 0);
        IChainEffect colored = ShaderEffectRunner.runImpactFrameColor("col", 2, 4, 2, 1f, 2f, RED, ORANGE, 0.5f, false);
        assertFalse(typesWithId("col").contains(ShaderEffectList.CHROMATIC_ABERRATION));
        tick(1);
        // On the black frame the value is 0.01 rather than 0, and the threshold below is 0.34.
        assertEquals(0.01f, value(colored, "CappedGrayscale"), 1e-6);
        assertEquals(0.34f, value(colored, "ImpactThreshold"), 1e-6);
        assertArrayEquals(new float[]{1f, 128 / 255f, 0f}, uniform(colored, "ColorLight").getFloatValues(), 1e-6f);
        assertEquals(0.5f, value(colored, "Contrast"));
        // An unknown uniform name comes back as null rather than throwing.
        assertNull(uniform(colored, "Missing"));
    }
}
