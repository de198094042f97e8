/*
 * Registers a server command tree under sl library reload with three forms: one for a single mod,
 * one for a mod and every mod that depends on it, and one for a mod and everything it depends on.
 * Each executor first checks that the mod is loaded and walks the ModList dependency data
 * recursively. It then finds matching pack ids in the server's PackRepository by a
 * case-insensitive substring match and hands a pack id list back to the server through m_129861_.
 * Feedback is sent to the command source before and after the work. The integer result is 1 or 0
 * for one mod, or the number of mod ids collected.
 */
package lannerix.sl.library.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.forgespi.language.IModInfo;

import lannerix.sl.library.SLLibrary;

public class SLLibraryCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The three literals share one argument shape: a string modid with suggestions taken from
        // the loaded mods. mod-tree walks dependents and mod-root walks dependencies. The whole
        // tree is gated by a requirement predicate on the source.
        dispatcher.register(
                Commands.m_82127_("sl")
                        .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("library")

                        .then(Commands.m_82127_("reload")

                                .then(Commands.m_82127_("mod")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .suggests(SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                .executes(ctx -> reloadSingle(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "modid")))
                                        )
                                )

                                .then(Commands.m_82127_("mod-tree")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .suggests(SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                .executes(ctx -> reloadTree(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "modid")))
                                        )
                                )

                                .then(Commands.m_82127_("mod-root")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .suggests(SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                .executes(ctx -> reloadRoot(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "modid")))
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Returns 1 only when the mod is loaded and a matching pack was found. isLoaded is tested
     * first, so reloadModResources never runs for an unknown id. The feedback text is passed as a
     * supplier.
     */
    private static int reloadSingle(CommandSourceStack source, String modid) {
        MinecraftServer server = source.m_81377_();

        source.m_288197_(() -> Component.m_237113_("trying to reload repositories for: " + modid)
                .m_130940_(ChatFormatting.YELLOW), true);

        if (ModList.get().isLoaded(modid) && reloadModResources(server, modid)) {
            source.m_288197_(() -> Component.m_237113_("Mod: " + modid + ", reloaded successfully")
                    .m_130940_(ChatFormatting.GREEN), true);
            return 1;
        }

        source.m_288197_(() -> Component.m_237113_("Mod: " + modid + ", out of range")
                .m_130940_(ChatFormatting.RED), true);
        return 0;
    }

    /**
     * Returns the count of collected mod ids with the root included, so a root A that depends on B
     * and C gives 3. An unknown root sends an error and returns 0 without touching any packs.
     */
    private static int reloadRoot(CommandSourceStack source, String root) {
        source.m_288197_(() -> Component.m_237113_("Trying to reload repository root for: " + root)
                .m_130940_(ChatFormatting.YELLOW), true);

        if (!ModList.get().isLoaded(root)) {
            source.m_81352_(Component.m_237113_("Mod: " + root + ", out of range.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Dependencies that are not loaded are dropped during the walk, so the set holds only
        // loaded ids.
        Set<String> mods = collectDependencies(root);
        reloadModResourcesBatch(source.m_81377_(), mods);
        source.m_288197_(() -> formatReloadMessage(root, mods, true), true);
        return mods.size();
    }

    /**
     * Mirrors reloadRoot, but gathers the mods that depend on the given id instead of the ones it
     * depends on.
     */
    private static int reloadTree(CommandSourceStack source, String tree) {
        source.m_288197_(() -> Component.m_237113_("Trying to reload repository tree for: " + tree)
                .m_130940_(ChatFormatting.YELLOW), true);

        if (!ModList.get().isLoaded(tree)) {
            source.m_81352_(Component.m_237113_("Mod: " + tree + ", out of range.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Only the base id is checked with isLoaded. The dependents come from ModList's own list
        // of mods.
        Set<String> mods = collectDependents(tree);
        reloadModResourcesBatch(source.m_81377_(), mods);
        source.m_288197_(() -> formatReloadMessage(tree, mods, false), true);
        return mods.size();
    }

    /**
     * Picks the first active pack, in repository order, whose id contains modid when case is
     * ignored. A short id such as ab matches any pack id containing ab, for example xabx, so an
     * earlier pack with a broader name wins.
     */
    private static boolean reloadModResources(MinecraftServer server, String modid) {
        PackRepository packRepository = server.m_129891_();
        List<String> activePacks = new ArrayList<>(packRepository.m_10523_());

        String targetPack = null;
        int packIndex = -1;

        for (int i = 0; i < activePacks.size(); i++) {
            String id = activePacks.get(i);
            if (id.toLowerCase().contains(modid.toLowerCase())) {
                targetPack = id;
                packIndex = i;
                break;
            }
        }

        if (packIndex == -1) {
            SLLibrary.LOGGER.warn("[Commands] Pack not found for modid: {}", modid);
            return false;
        }

        SLLibrary.LOGGER.info("[Commands] Reloading repositories for: {}", targetPack);

        // Removing the id and adding it back at the same index leaves the list's contents and
        // order unchanged. The server therefore receives the current active pack order.
        activePacks.remove(packIndex);
        activePacks.add(packIndex, targetPack);

        // Reached only when a match exists; with no match the method has already returned false.
        server.m_129861_(activePacks);
        return true;
    }

    /**
     * Works like reloadModResources for several mods, but calls the server only once for the whole
     * set.
     */
    private static void reloadModResourcesBatch(MinecraftServer server, Collection<String> modids) {
        PackRepository packRepository = server.m_129891_();
        List<String> activePacks = new ArrayList<>(packRepository.m_10523_());

        // Indexes come from the untouched snapshot. Each reinsertion below puts an id back at its
        // own index, so the recorded positions stay valid for the whole loop.
        Map<String, Integer> packPositions = new HashMap<>();
        for (int i = 0; i < activePacks.size(); i++) {
            packPositions.put(activePacks.get(i), i);
        }

        // Coleta o primeiro pack correspondente a cada modid
        Set<String> targetPacks = new LinkedHashSet<>();
        // The LinkedHashSet drops a duplicate when two modids match the same pack, and it keeps
        // the order in which the mods were visited.
        for (String modid : modids) {
            for (String id : activePacks) {
                if (id.toLowerCase().contains(modid.toLowerCase())) {
                    targetPacks.add(id);
                    break;
                }
            }
        }

        // When no pack matches, the server is not called at all.
        if (targetPacks.isEmpty()) return;

        // Reinsere cada pack encontrado na sua posição original
        List<String> newPackOrder = new ArrayList<>(activePacks);
        for (String id : targetPacks) {
            // Reinsertion happens only for pack ids that ModList also reports as loaded mod ids;
            // any other pack stays where it is.
            if (ModList.get().isLoaded(id)) {
                int index = packPositions.getOrDefault(id, -1);
                if (index != -1) {
                    newPackOrder.remove(index);
                    newPackOrder.add(index, id);
                }
            }
        }

        SLLibrary.LOGGER.info("[Commands] Reloading repositories sets for: {}", targetPacks);

        // Receives the full active list, not just the targets, so packs outside the set stay
        // active.
        server.m_129861_(newPackOrder);
    }

    /**
     * The set keeps insertion order, so the root comes first, followed by its dependencies in the
     * order they were found.
     */
    private static Set<String> collectDependencies(String root) {
        Set<String> result = new LinkedHashSet<>();
        collectDepsRecursive(root, result);
        return result;
    }

    private static Set<String> collectDependents(String base) {
        Set<String> result = new LinkedHashSet<>();
        collectDependentsRecursive(base, result);
        return result;
    }

    /**
     * The visited check lets cycles end: if A needs B and B needs A, the walk from A adds A, then
     * B, then stops when it reaches A again. Declared dependencies that are not loaded are skipped
     * entirely, so their own dependencies are never visited.
     */
    private static void collectDepsRecursive(String modid, Set<String> acc) {
        if (!ModList.get().isLoaded(modid) || acc.contains(modid)) return;
        acc.add(modid);

        ModInfo info = (ModInfo) ModList.get().getModContainerById(modid)
                .map(ModContainer::getModInfo)
                .orElse(null);

        if (info == null) return;

        info.getDependencies().forEach(dep -> collectDepsRecursive(dep.getModId(), acc));
    }

    /**
     * Example: root A with mods {A, B, C} and isRoot true gives Loaded repository for A and its
     * dependencies: [B, C]. When mods holds only A, the message ends right after the root id.
     */
    private static Component formatReloadMessage(String root, Set<String> mods, boolean isRoot) {
        Set<String> others = new LinkedHashSet<>(mods);
        others.remove(root);

        String label = isRoot ? "dependencies" : "dependents";

        MutableComponent mainMessage = Component.m_237113_("Loaded repository for ")
                .m_130940_(ChatFormatting.GREEN);

        mainMessage.m_7220_(Component.m_237113_(root)
                .m_130940_(ChatFormatting.DARK_GREEN));

        if (!others.isEmpty()) {
            mainMessage.m_7220_(Component.m_237113_(" and its " + label)
                    .m_130940_(ChatFormatting.GREEN));

            mainMessage.m_7220_(Component.m_237113_(": [")
                    .m_130940_(ChatFormatting.GREEN));

            mainMessage.m_7220_(Component.m_237113_(String.join(", ", others))
                    .m_130940_(ChatFormatting.AQUA));

            mainMessage.m_7220_(Component.m_237113_("]")
                    .m_130940_(ChatFormatting.GREEN));
        }

        return mainMessage;
    }

    /**
     * Each visit scans every mod's dependency list and matches ids without regard to case. The
     * work therefore grows with the number of mods times the number of visited mods. The visited
     * check at the top stops cycles, just as it does in collectDepsRecursive.
     */
    private static void collectDependentsRecursive(String modid, Set<String> acc) {
        if (acc.contains(modid)) return;
        acc.add(modid);

        for (IModInfo info : ModList.get().getMods()) {
            boolean depends = info.getDependencies().stream()
                    .anyMatch(dep -> dep.getModId().equalsIgnoreCase(modid));
            if (depends) collectDependentsRecursive(info.getModId(), acc);
        }
    }

    // Registering command

    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event) {
        // Adds the sl tree to whatever dispatcher the event supplies, each time the event fires.
        SLLibraryCommands.register(event.getDispatcher());
    }
}
