/*
 * Exercises the library's utilities as a separate mod would use them, in a game started once into
 * a temporary folder. Colours are parsed from JSON and text, range-checked and sent through a
 * packet codec. Enum and vector codecs are run through JSON, and file helpers build folders, read
 * mod ids from archives and turn file names into titles. Further tests resolve JSON tooltip
 * arguments against item stacks, store a value on an item's tag, and check animated overlay frames
 * and alpha against the level time. The last compares the mixin and access-transformer resources
 * with the classes they name.
 */
package lannerix.sl.library.util;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.client.events.CameraControllerEvent.CameraInterpolation;
import lannerix.sl.library.exceptions.OutrangePacketException;
import lannerix.sl.library.mixins.ItemInHandRendererMixinClient;
import lannerix.sl.library.util.backport.DataComponentType;
import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.library.util.data.codec.EnumCodecs;
import lannerix.sl.library.util.data.codec.SLCodec;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.library.util.data.color.RGBParser;
import lannerix.sl.library.util.helper.item.ItemHelper;
import lannerix.sl.library.util.io.BuildPathOrFile;
import lannerix.sl.library.util.io.FileRead;
import lannerix.sl.library.util.io.JsonComponentArgs;
import lannerix.sl.library.util.io.ParsingUtil;
import lannerix.sl.library.util.ui.OverlaysUtilities;

/** L16 (colours), L17, L18, L19, L20, L21, L24 as another mod calls them in the example game. */
class UtilitiesTest {
    @TempDir
    static Path gameDir;
    static Main game;

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(gameDir);
    }

    /**
     * A new unpooled buffer on each call, so no test sees another's read or write position.
     */
    static FriendlyByteBuf buf() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    void coloursParseFromEachFormAndTravelInPackets() throws Exception {
        RGB orange = new RGB(255, 136, 0);
        // Orange is 255, 136, 0, that is 0xFF, 0x88, 0x00, so the JSON, the hex form and each
        // separated form must all give the same RGB.
        assertEquals(orange, RGBParser.parseRGB(json("{\"r\":255,\"g\":136,\"b\":0}")));
        for (String form : List.of("#FF8800", "255,136,0", "255 136 0", "255, 136, 0")) assertEquals(orange, RGBParser.parseRGB(form), form);
        FriendlyByteBuf buf = buf();
        // Encoding and decoding on the same buffer works because decode starts reading where the
        // writes began.
        RGBPacket.CODEC_RGB.encode(buf, orange);
        assertEquals(orange, RGBPacket.CODEC_RGB.decode(buf));
        // toInt packs the three components: 255 << 16 | 136 << 8 | 0 = 0xFF8800.
        assertEquals(0xFF8800, orange.toInt());
    }

    @Test
    void colourBoundsAndMalformedText() {
        // Each component must lie in 0 to 255; 256 and -1 are refused.
        assertThrows(OutrangePacketException.class, () -> new RGB(256, 0, 0));
        assertThrows(OutrangePacketException.class, () -> new RGB(0, -1, 0));
        // The float form scales 0..1 to 0..255: 1f gives 255, and 0.5f gives 127, so 127.5 is not
        // rounded up.
        assertEquals(new RGB(255, 127, 0), new RGB(1f, 0.5f, 0f));
        // The array form needs three components; two are refused.
        assertThrows(OutrangePacketException.class, () -> new RGB(new float[]{1f, 1f}));
        // Bad hex digits, only two numbers, and words each raise CommandSyntaxException.
        for (String bad : List.of("#GG0000", "1,2", "a,b,c")) assertThrows(CommandSyntaxException.class, () -> RGBParser.parseRGB(bad), bad);
    }

    @Test
    void codecsEncodeAndDecodeOverJson() {
        // byId accepts "ease_in" for EASE_IN yet writes names in their declared case. byLegacyId
        // accepts only the exact name, so "LINEAR" parses there but "linear" fails.
        Codec<CameraInterpolation> byId = EnumCodecs.byId(CameraInterpolation.values(), CameraInterpolation::name);
        assertEquals(CameraInterpolation.EASE_IN, byId.parse(JsonOps.INSTANCE, JsonParser.parseString("\"ease_in\"")).result().orElseThrow());
        assertEquals("\"EASE_OUT\"", byId.encodeStart(JsonOps.INSTANCE, CameraInterpolation.EASE_OUT).result().orElseThrow().toString());
        Codec<CameraInterpolation> legacy = EnumCodecs.byLegacyId(CameraInterpolation.values(), CameraInterpolation::name);
        assertEquals(CameraInterpolation.LINEAR, legacy.parse(JsonOps.INSTANCE, JsonParser.parseString("\"LINEAR\"")).result().orElseThrow());

        // A Vec2 is written as a two-element array, here [1.5,-2.0]; a one-element array is
        // refused further down.
        JsonElement vec = SLCodec.VEC2_CODEC.encodeStart(JsonOps.INSTANCE, new Vec2(1.5f, -2f)).result().orElseThrow();
        assertEquals("[1.5,-2.0]", vec.toString());
        Vec2 back = SLCodec.VEC2_CODEC.parse(JsonOps.INSTANCE, vec).result().orElseThrow();
        assertEquals(List.of(1.5f, -2f), List.of(back.f_82470_, back.f_82471_));

        // Wraps a write method and a read method of FriendlyByteBuf; the round trip shows the pair
        // agree.
        CodecPacket<String> packet = CodecPacket.of(FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130277_);
        FriendlyByteBuf buf = buf();
        packet.encode(buf, "sl_test");
        assertEquals("sl_test", packet.decode(buf));
    }

    @Test
    void codecsRejectUnknownIdsAndWrongSizes() {
        Codec<CameraInterpolation> byId = EnumCodecs.byId(CameraInterpolation.values(), CameraInterpolation::name);
        assertTrue(byId.parse(JsonOps.INSTANCE, JsonParser.parseString("\"bounce\"")).error().isPresent());
        Codec<CameraInterpolation> legacy = EnumCodecs.byLegacyId(CameraInterpolation.values(), CameraInterpolation::name);
        assertTrue(legacy.parse(JsonOps.INSTANCE, JsonParser.parseString("\"linear\"")).error().isPresent());
        JsonArray one = new JsonArray();
        one.add(1f);
        assertTrue(SLCodec.VEC2_CODEC.parse(JsonOps.INSTANCE, one).error().isPresent());
    }

    @Test
    void filesGiveTitlesModIdsAndFolders() throws Exception {
        Path dir = gameDir.resolve("data_driven/packs");
        // Creates the nested folders data_driven/packs under the game folder.
        BuildPathOrFile.buildPathFolder(dir);
        assertTrue(Files.isDirectory(dir));

        // Three archives: one has a mods.toml and a foreign assets folder, one has three asset
        // folders, and one has two. The expected ids show the toml's modId is taken when present,
        // epicfight is picked from the second, and sl_assets rather than minecraft from the third.
        // The toml reader gives null when there is no toml.
        File toml = jar(dir.resolve("with_toml.jar"), "META-INF/mods.toml", "[[mods]]\n  modId=\"sl_test_mod\"\n", "assets/other/", "");
        File assets = jar(dir.resolve("assets_only.zip"), "assets/minecraft/", "", "assets/sl_assets/", "", "assets/epicfight/", "");
        File plain = jar(dir.resolve("plain.zip"), "assets/minecraft/", "", "assets/sl_assets/", "");
        assertEquals("sl_test_mod", FileRead.extractFileModId(toml));
        assertEquals("epicfight", FileRead.extractFileModId(assets));
        assertEquals("sl_assets", FileRead.extractModIdFromAssets(plain));
        assertNull(FileRead.extractModIdFromTOML(plain));
    }

    @Test
    void titlesDropVersionsBracketsAndSplitWords() {
        // Titles drop the extension, version parts such as v2.1, -1.2.0 and V2, and bracketed
        // parts. They then split underscores and case changes into words while keeping a run of
        // capitals such as HTML whole.
        assertEquals("Better Combat Pack", FileRead.processFileName(new File("BetterCombat_Pack v2.1 (Forge).zip")));
        assertEquals("Epic Fight Skills", FileRead.processFileName(new File("epic_fight_skills-1.2.0.jar")));
        assertEquals("HTML Parser Pack", FileRead.processFileName(new File("HTMLParserPack(beta).zip")));
        assertEquals("My Pack", FileRead.processFileName(new File("MyPackV2.zip")));
    }

    /** Entries in the order given: names and texts in turn. */
    static File jar(Path path, String... namesAndTexts) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(path))) {
            // Arguments come in name, text pairs; an odd count makes namesAndTexts[i + 1] run past
            // the end and throw. Names ending in / become folder entries with no bytes.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // The stream is already closed by try-with-resources here, so the archive is complete when
        // the tests read it.
        return path.toFile();
    }

    @Test
    void tooltipArgumentsResolveEachType() {
        // A key_binding argument shows the bound key's name, Space for key.jump, coloured gold,
        // 0xFFAA00.
        Component key = (Component) JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"key_binding\",\"translatableKey\":\"key.jump\",\"colorKey\":\"gold\"}")).resolve(ItemStack.EMPTY);
        assertEquals("Space", key.getString());
        assertEquals(0xFFAA00, ((MutableComponent) key).getStyle().getColor());

        // Multiplication applies the modifier to the base: 5 * 1.5 = 7.5.
        Component damage = (Component) JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"DAMAGE_OPERATION\",\"baseValue\":5,\"operation\":\"multiplication\",\"modifier\":1.5}")).resolve(ItemStack.EMPTY);
        assertEquals("7.5", damage.getString());
        Item sword = new Item("test:sword") {
            @Override
            public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
                return ItemHelper.buildItemAttributes(5, AttributeModifier.Operation.ADDITION, -2.4F, AttributeModifier.Operation.ADDITION);
            }
        };
        // no base value: the item's attack damage, 1 + 5
        assertEquals("6.0", ((Component) JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"DAMAGE_OPERATION\"}")).resolve(new ItemStack(sword))).getString());

        // SCRIPTED_TEXT keeps the key as its text here and accepts a hex colour string as well as
        // a named colour.
        Component text = (Component) JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"SCRIPTED_TEXT\",\"translatableKey\":\"tooltip.sl_test.line\",\"colorKey\":\"#FF8800\"}")).resolve(ItemStack.EMPTY);
        assertEquals("tooltip.sl_test.line", text.getString());
        assertEquals(0xFF8800, ((MutableComponent) text).getStyle().getColor());
    }

    @Test
    void tooltipRulesForUnknownTypesOperationsAndColours() {
        // An unknown argTargetType throws OutrangePacketException when resolved, while an object
        // with no type resolves to an empty string.
        assertThrows(OutrangePacketException.class, () -> JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"RAINBOW\"}")).resolve(ItemStack.EMPTY));
        assertEquals("", JsonComponentArgs.parseComponentArgs(json("{}")).resolve(ItemStack.EMPTY));
        // An unknown operation leaves the base value unchanged, and format sets the digits: 4 with
        // %.2f gives 4.00.
        Component unknownOp = (Component) JsonComponentArgs.parseComponentArgs(json("{\"argTargetType\":\"DAMAGE_OPERATION\",\"baseValue\":4,\"operation\":\"power\",\"modifier\":2,\"format\":\"%.2f\"}")).resolve(ItemStack.EMPTY);
        assertEquals("4.00", unknownOp.getString());
        // Text that is no colour yields white, 0xFFFFFF, when the flag is true; a named colour
        // such as green gives 0x55FF55.
        assertEquals(0xFFFFFF, ParsingUtil.extractStyle("not a colour", true).getColor());
        assertEquals(0x55FF55, ParsingUtil.extractStyle("green", false).getColor());
    }

    @Test
    void dataComponentsLiveOnTheItemTag() {
        // Key, writer, reader and default: the value is kept as text under the key in the stack's
        // tag, 3 as "3", and the default 0 is returned while the key is absent.
        DataComponentType<Integer> charges = new DataComponentType<>("sl_test:charges", String::valueOf, Integer::valueOf, 0);
        ItemStack stack = new ItemStack(new Item("sl_test:wand"));
        assertFalse(charges.has(stack));
        assertEquals(0, charges.get(stack));
        charges.set(stack, 3);
        assertTrue(charges.has(stack));
        assertEquals(3, charges.get(stack));
        assertEquals("3", stack.m_41783_().m_128461_("sl_test:charges"));
        charges.remove(stack);
        assertFalse(charges.has(stack));
    }

    @Test
    void overlaysAnimateFramesAndPulseAlpha() throws Exception {
        game.tick();
        ResourceLocation[] frames = {new ResourceLocation("sl_test", "a.png"), new ResourceLocation("sl_test", "b.png"), new ResourceLocation("sl_test", "c.png")};
        long time = Minecraft.m_91087_().f_91073_.m_46467_();
        // With three frames the expected index is (time % 6) / 2, each frame lasting two ticks. At
        // time 7, 7 % 6 = 1 and 1 / 2 = 0, giving a.png; at time 5 the index is 2, giving c.png.
        assertEquals(frames[(int) (time % 6) / 2], OverlaysUtilities.getAnimatedTextures(frames, 10));

        GuiGraphics gui = new GuiGraphics();
        // Alpha pulses between 0.2 and 1 at rate 0.5, and the callback draws the current frame at
        // 4, 8 through renderDefaultImagen.
        OverlaysUtilities.renderAlphaPulsedAnimatedTexture(frames, 10, 0.2f, 1f, 0.5f, texture -> OverlaysUtilities.renderDefaultImagen(texture, 4, 8, gui));
        GuiGraphics.Blit blit = gui.blits.get(0);
        assertEquals(frames[(int) (time % 6) / 2], blit.texture());
        // renderDefaultImagen draws a 24 by 24 image at the given position.
        assertEquals(List.of(4, 8, 24, 24), List.of(blit.x(), blit.y(), blit.width(), blit.height()));
        // Alpha maps sin(time * 0.5) from -1..1 onto 0.2..1: where the sine is 0 it is 0.2 + 0.8 *
        // 0.5 = 0.6.
        assertEquals(0.2f + 0.8f * (float) ((Math.sin(time * 0.5f) + 1) * 0.5), blit.shaderColor()[3], 1e-5);
        assertEquals(1f, RenderSystem.getShaderColor()[3], "shader alpha restored after the draw");
    }

    @Test
    void overlaysFallBackToTheShippedTexture() throws Exception {
        // An empty frame array falls back to the library's fatal_error_callback texture, and that
        // PNG must be on the classpath and readable as an image.
        ResourceLocation fallback = OverlaysUtilities.getAnimatedTextures(new ResourceLocation[0], 10);
        assertEquals("sl_library:textures/gui/fatal_error_callback.png", fallback.toString());
        try (InputStream in = UtilitiesTest.class.getResourceAsStream("/assets/sl_library/textures/gui/fatal_error_callback.png")) {
            assertNotNull(ImageIO.read(in));
        }
        // A duration of 30 with this one-frame array is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OverlaysUtilities.getAnimatedTextures(new ResourceLocation[]{fallback}, 30));
    }

    @Test
    void mixinFilesMatchTheMixinClass() throws Exception {
        // The mixin config must name the mixin's package and list the class first among the client
        // mixins.
        JsonObject config = resourceJson("/sl_library.mixins.json");
        assertEquals(ItemInHandRendererMixinClient.class.getPackageName(), config.get("package").getAsString());
        assertEquals(ItemInHandRendererMixinClient.class.getSimpleName(), config.getAsJsonArray("client").get(0).getAsString());

        Method handler = Arrays.stream(ItemInHandRendererMixinClient.class.getDeclaredMethods()).filter(m -> m.getName().equals("captureItemEntity")).findFirst().orElseThrow();
        // Descriptors of every parameter but the last are joined, then wrapped as a void method of
        // ItemInHandRenderer. Both refmap sections must give exactly that string for renderItem.
        String params = Arrays.stream(handler.getParameterTypes(), 0, handler.getParameterCount() - 1).map(UtilitiesTest::descriptor).collect(Collectors.joining());
        String target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;m_269530_(" + params + ")V";
        JsonObject refmap = resourceJson("/" + config.get("refmap").getAsString());
        String mixin = ItemInHandRendererMixinClient.class.getName().replace('.', '/');
        assertEquals(target, refmap.getAsJsonObject("mappings").getAsJsonObject(mixin).get("renderItem").getAsString());
        assertEquals(target, refmap.getAsJsonObject("data").getAsJsonObject("searge").getAsJsonObject(mixin).get("renderItem").getAsString());

        // pom.xml is read relative to the working folder, so the test needs to run from the folder
        // holding it.
        assertTrue(Files.readString(Path.of("pom.xml")).contains("<MixinConfigs>sl_library.mixins.json</MixinConfigs>"));

        List<String> at;
        try (InputStream in = UtilitiesTest.class.getResourceAsStream("/META-INF/accesstransformer.cfg")) {
            // Each line has its # comment and the spaces before it removed, so entries compare
            // without trailing comments.
            at = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(l -> l.replaceAll("\\s*#.*", "")).toList();
        }
        Method move = Camera.class.getDeclaredMethod("m_90568_", double.class, double.class, double.class);
        // Expects an entry making the Camera method with three double parameters public, written
        // with its (DDD)V descriptor, and another for the PostChain field.
        assertTrue(at.contains("public " + Camera.class.getName() + " " + move.getName() + "(DDD)V"));
        assertTrue(at.contains("public " + PostChain.class.getName() + " " + PostChain.class.getDeclaredField("f_110009_").getName()));
    }

    /**
     * Fails with the resource name if it is absent; otherwise it parses the whole stream as one
     * JSON object and closes it.
     */
    static JsonObject resourceJson(String name) throws Exception {
        try (InputStream in = UtilitiesTest.class.getResourceAsStream(name)) {
            assertNotNull(in, name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Maps boolean to Z and int to I; any other type becomes L, its name with slashes, then ;, so
     * java.lang.String gives Ljava/lang/String;.
     */
    static String descriptor(Class<?> type) {
        if (type == boolean.class) return "Z";
        if (type == int.class) return "I";
        return "L" + type.getName().replace('.', '/') + ";";
    }
}
