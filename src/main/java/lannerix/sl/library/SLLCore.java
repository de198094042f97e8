/*
 * Holds the library's network channel, runs compatibility methods for mods loaded at a wanted
 * version, and advances the server and client TickTask and Coroutine queues from tick events.
 * CapabilityRun checks each CompatibilityRun annotation through isVersionLoaded, which reads the
 * loaded version from ModList and compares it using compareVersions and leadingNumber.
 */
package lannerix.sl.library;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.exceptions.CapabilityRunException;
import lannerix.sl.library.execution.task.Coroutine;
import lannerix.sl.library.execution.task.TickTask;

public final class SLLCore {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks require the peer's version string to equal "1", so client and server
     * only connect on this channel when they share PROTOCOL_VERSION.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SLLibrary.MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    private static int messageID = 0;

    private SLLCore() {
    }

    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Ids come from messageID++ as 0, 1, 2… in call order and act as the packet discriminator,
        // so client and server must register the same types in the same order.
        PACKET_HANDLER.registerMessage(messageID++, messageType, encoder, decoder, messageConsumer);
    }

    /**
     * Scans only methods declared on the instance's own class, in no fixed order. Each method is
     * called with no arguments once for every CompatibilityRun on it that isVersionLoaded accepts.
     * The first failure is rethrown as CapabilityRunException and ends the scan.
     */
    public static void CapabilityRun(Object instance, String name) {
        for (Method method : instance.getClass().getDeclaredMethods()) {
            for (CompatibilityRun run : method.getAnnotationsByType(CompatibilityRun.class)) {
                if (!isVersionLoaded(run.modid(), run.version())) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(instance);
                    SLLibrary.LOGGER.info("[{}] Compatibility with {} enabled", name, run.modid());
                } catch (Exception e) {
                    throw new CapabilityRunException("[" + name + "] Compatibility run failed for " + run.modid(), e);
                }
            }
        }
    }

    public static boolean getIfExist(String modid) {
        return ModList.get().isLoaded(modid);
    }

    /**
     * True if any id is loaded; an empty list gives false.
     */
    public static boolean getIfExist(List<String> modids) {
        return modids.stream().anyMatch(SLLCore::getIfExist);
    }

    /**
     * version is "*" for any, or an optional operator and a version. For example, with ">=1.20.1",
     * op is ">=" and a loaded "1.20.2" gives cmp 1, so true. A missing operator, or one not listed
     * such as "=", means equal.
     */
    private static boolean isVersionLoaded(String modid, String version) {
        if (!getIfExist(modid)) return false;
        if (version.equals("*")) return true;
        String op = version.replaceAll("^([<>=!]*).*", "$1");
        String loaded = ModList.get().getModContainerById(modid)
                .map(c -> c.getModInfo().getVersion().toString()).orElse("0");
        int cmp = compareVersions(loaded, version.substring(op.length()).trim());
        return switch (op) {
            case ">=" -> cmp >= 0;
            case ">" -> cmp > 0;
            case "<=" -> cmp <= 0;
            case "<" -> cmp < 0;
            case "!=" -> cmp != 0;
            default -> cmp == 0;
        };
    }

    /**
     * Parts split on '.', '-' and '+' are compared by leading digits, with the shorter side padded
     * with 0. So "1.0-beta" equals "1.0", and "1.20.1" against "1.20" gives 1 at the third part.
     */
    private static int compareVersions(String loadedVersion, String wantedVersion) {
        String[] loadedParts = loadedVersion.split("[.\\-+]");
        String[] wantedParts = wantedVersion.split("[.\\-+]");
        for (int i = 0; i < Math.max(loadedParts.length, wantedParts.length); i++) {
            int loadedNumber = i < loadedParts.length ? leadingNumber(loadedParts[i]) : 0;
            int wantedNumber = i < wantedParts.length ? leadingNumber(wantedParts[i]) : 0;
            if (loadedNumber != wantedNumber) return Integer.compare(loadedNumber, wantedNumber);
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("^(\\d*).*", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both START and END fire every tick, so acting on END alone advances the queues once per
        // tick.
        if (event.phase == TickEvent.Phase.END) {
            TickTask.SERVER.tick();
            Coroutine.SERVER.tick();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            TickTask.CLIENT.tick();
            Coroutine.CLIENT.tick();
        }
    }
}
