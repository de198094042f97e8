/*
 * Starts one game in a temporary folder holding two zipped resource packs, a zipped data pack, a
 * mod with data_driven files and a mod without that folder, then checks what the data-driven
 * extension made of them. Setup copies everything written to standard error into LOG while still
 * echoing it, so tests can assert on log lines. All tests share that one started game and its log;
 * the helpers read a resource by location, list a folder twice on one open pack, and return the
 * captured log as text.
 */
package lannerix.sl.datadriven;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.datadriven.api.DependentMod;
import lannerix.sl.datadriven.api.SLDataDrivenAPI;
import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.datadriven.resources.rule.DirectAliasRule;
import lannerix.sl.datadriven.resources.rule.NamespaceRedirectRule;
import lannerix.sl.datadriven.resources.rule.PrefixRedirectRule;
import lannerix.sl.library.SLLCore;

/** D2-D7 through a game folder with a resource pack, a data pack, a dependent mod and one without data_driven/. */
class DataDrivenTest {
    @TempDir
    static Path gameDir;
    static Main game;
    /**
     * Receives every byte written to standard error once setup has replaced System.err; it is
     * never cleared, so log checks see everything since startup.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        // Each zip call takes alternating entry names and texts; this pack has a pack.mcmeta and
        // one asset, while NoMeta has none and d2 expects it absent from the m_10514_ set.
        zip(gameDir.resolve("data_driven/resourcepacks/Cool_Textures-v1.2.zip"), "pack.mcmeta", "{}", "assets/cool/textures/a.txt", "asset");
        zip(gameDir.resolve("data_driven/resourcepacks/NoMeta.zip"), "assets/cool/textures/b.txt", "b");
        zip(gameDir.resolve("data_driven/datapacks/MyData.zip"), "pack.mcmeta", "{}", "data/cool/recipes/r.json", "{\"r\":1}");
        mod("addon", "Addon Mod");
        mod("bare", "Bare Mod");
        // Only addon gets a data_driven folder, which d4 expects to be logged as detected, while
        // bare is logged as having none.
        Files.createDirectories(gameDir.resolve("mods/addon/data_driven/addon/weapons"));
        Files.writeString(gameDir.resolve("mods/addon/data_driven/addon/weapons/axe.json"), "{\"damage\":7}");
        Files.writeString(gameDir.resolve("mods/addon/data_driven/addon/weapons/sword.json"), "{\"damage\":5}");
        PrintStream err = System.err;
        // Tees standard error: each byte goes both to LOG and to the original stream saved above,
        // with autoflush on; this must come before Main.start so startup log lines are captured.
        System.setErr(new PrintStream(new OutputStream() {
            @Override public void write(int b) { LOG.write(b); err.write(b); }
        }, true));
        game = Main.start(gameDir);
    }

    /**
     * Writes a zip whose entries come as name and text pairs from the varargs array, so the array
     * must have an even length.
     */
    static void zip(Path file, String... namesAndTexts) throws IOException {
        Files.createDirectories(file.getParent());
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Writes a minimal mods.toml declaring the mod and a mandatory dependency on sl_data_driven,
     * so both mods count as dependents to check in d4 and d6.
     */
    static void mod(String id, String name) throws IOException {
        Path meta = Files.createDirectories(gameDir.resolve("mods/" + id + "/META-INF"));
        Files.writeString(meta.resolve("mods.toml"), "[[mods]]\nmodId=\"" + id + "\"\ndisplayName=\"" + name + "\"\n"
                + "[[dependencies." + id + "]]\nmodId=\"sl_data_driven\"\nmandatory=true\n");
    }

    /**
     * Returns the resource's text, or null when getResource gives no supplier, which
     * aDotDotPathIsRefused relies on.
     */
    static String read(PackRepository repository, PackType type, String location) throws IOException {
        var supplier = repository.getResource(type, new ResourceLocation(location));
        return supplier == null ? null : new String(supplier.get().readAllBytes(), StandardCharsets.UTF_8);
    }

    // Lists the same folder twice on one open pack, as several reload listeners do.
    static List<String> listTwice(Pack pack, PackType type, String path) {
        List<String> found = new ArrayList<>();
        try (PackResources resources = pack.open()) {
            for (int i = 0; i < 2; i++) resources.m_8031_(type, "cool", path, (location, supplier) -> found.add(location.toString()));
        }
        return found;
    }

    static String log() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    @Test
    void d2ResourcePackIsTitledAndServesItsAssets() throws IOException {
        PackRepository packs = game.minecraft.getResourcePackRepository();
        assertTrue(packs.m_10523_().contains("external:Cool_Textures-v1.2.zip"));
        assertFalse(packs.m_10514_().contains("external:NoMeta.zip"));
        // The title is expected to come from the file name: Cool_Textures-v1.2.zip is shown as
        // Cool Textures.
        assertEquals("Cool Textures", packs.getPack("external:Cool_Textures-v1.2.zip").getTitle().getString());
        assertEquals("asset", read(packs, PackType.CLIENT_RESOURCES, "cool:textures/a.txt"));
        assertTrue(log().contains("[Asset Finder] Package successfully registered: Cool_Textures-v1.2.zip"));
    }

    @Test
    void d3DataPackServesItsData() throws IOException {
        PackRepository packs = game.server.m_129891_();
        assertTrue(packs.m_10523_().contains("§6external:MyData.zip"));
        assertEquals("{\"r\":1}", read(packs, PackType.SERVER_DATA, "cool:recipes/r.json"));
        assertTrue(log().contains("[Data Finder] Package successfully registered: MyData.zip"));
    }

    @Test
    void d2d3PacksListTheirFilesEachTime() {
        Pack assets = game.minecraft.getResourcePackRepository().getPack("external:Cool_Textures-v1.2.zip");
        // Each listing must hold the file twice, so the pack keeps returning its entries after a
        // first pass on the same open instance.
        assertEquals(List.of("cool:textures/a.txt", "cool:textures/a.txt"), listTwice(assets, PackType.CLIENT_RESOURCES, "textures"));
        Pack data = game.server.m_129891_().getPack("§6external:MyData.zip");
        assertEquals(List.of("cool:recipes/r.json", "cool:recipes/r.json"), listTwice(data, PackType.SERVER_DATA, "recipes"));
    }

    @Test
    void d4DependentsAreFoundLoggedAndListed() {
        assertTrue(log().contains("Detected dependent mod: Addon Mod (addon)"));
        assertTrue(log().contains("no 'data_driven' folder was found... Mod: Bare Mod (bare)"));
        // Reads the sl_data_driven mod's description, which is expected to list each dependent
        // with a check mark when it has a data_driven folder and a cross when it has none.
        String description = ModList.get().getModContainerById(SLDataDrivenExtension.MODID).orElseThrow().getModInfo().getDescription();
        assertTrue(description.contains("✔ \uD83D\uDCC2 Addon Mod"), description);
        assertTrue(description.contains("❌ \uD83D\uDCC2 Bare Mod"), description);
    }

    @Test
    void d5LoginHashMatchesAndAMismatchIsWarned() {
        // The login check is expected to have passed at startup; a HashValidation carrying a
        // different value is then sent and one tick processed, which must log the mismatch but,
        // with no config written, keep the player connected.
        assertTrue(log().contains("System integrity valid for Dev"));
        SLLCore.PACKET_HANDLER.sendToServer(new HashValidation("another instance"));
        game.tick();
        assertTrue(log().contains("NoConvergentRuntimeException: Invalid Security Hash"));
        assertFalse(game.serverPlayer.f_8906_.isDisconnected());
    }

    @Test
    void d6ApiFindsDependentsAndTheirResources() {
        List<DependentMod> dependents = SLDataDrivenAPI.getDependents();
        // Bare also declares the dependency but has no data_driven folder, yet the list must hold
        // addon alone; the file names are sorted here because their order is not asserted.
        assertEquals(List.of("addon"), dependents.stream().map(DependentMod::modId).toList());
        assertTrue(Files.isRegularFile(SLDataDrivenAPI.findResource(dependents.get(0), "data_driven/addon/weapons/axe.json")));
        Map<String, List<Path>> weapons = SLDataDrivenAPI.collectResources("weapons");
        assertEquals(List.of("addon"), List.copyOf(weapons.keySet()));
        assertEquals(List.of("axe.json", "sword.json"), weapons.get("addon").stream().map(p -> p.getFileName().toString()).sorted().toList());
    }

    @Test
    void d7RedirectRulesMatchAndMap() {
        // Three rule kinds on old:items/sword: a direct alias maps one exact location, a namespace
        // redirect swaps the namespace when it matches, and a prefix redirect also needs the path
        // to start with items/, so old:blocks/stone does not match.
        ResourceLocation sword = ResourceLocation.fromNamespaceAndPath("old", "items/sword");
        var alias = new DirectAliasRule(sword, ResourceLocation.fromNamespaceAndPath("new", "blade"));
        assertTrue(alias.matches(sword));
        assertEquals("new:blade", alias.map(sword).toString());
        var namespace = new NamespaceRedirectRule("old", "new");
        assertFalse(namespace.matches(ResourceLocation.fromNamespaceAndPath("other", "items/sword")));
        assertEquals("new:items/sword", namespace.map(sword).toString());
        var prefix = new PrefixRedirectRule("old", "items/", "new");
        assertTrue(prefix.matches(sword));
        assertFalse(prefix.matches(ResourceLocation.fromNamespaceAndPath("old", "blocks/stone")));
        assertEquals("new:items/sword", prefix.map(sword).toString());
    }

    @Test
    void aDotDotPathIsRefused() throws IOException {
        // Climbing out of the namespace folder by two .. segments would reach the pack's own
        // pack.mcmeta, yet both the client and server repositories must return nothing and log the
        // block message.
        assertNull(read(game.minecraft.getResourcePackRepository(), PackType.CLIENT_RESOURCES, "cool:../../pack.mcmeta"));
        assertNull(read(game.server.m_129891_(), PackType.SERVER_DATA, "cool:../../pack.mcmeta"));
        assertTrue(log().contains("unauthorized path outside the environment has been blocked"));
    }
}
