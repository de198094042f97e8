/*
 * Routes one typed key/value pair through one of eight SyncMethod strategies. Each public sendX
 * method binds that type's CompoundTag read and write method references and its STC and CTS sender
 * references, then hands them to the generic processSync, which switches on the strategy.
 * Server-to-client strategies need a ServerPlayer and client-side strategies need a Player that is
 * not a ServerPlayer; the validators throw SyncPacketException otherwise. Difference strategies
 * read the value stored in the player's persistent data and skip all work when it equals the new
 * one, and save strategies write that data before sending.
 */
package lannerix.sl.library.network.sync;

import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import lannerix.sl.library.exceptions.SyncPacketException;

/**
 * <p><strong>TagSyncSender</strong> defines a standardized protocol for synchronizing persistent player data
 * between client and server.</p>
 *
 * <p>This class centralizes the <em>logic of condition evaluation</em> (difference checks, save behavior)
 * in a single location.</p>
 *
 * <p>Each {@code sendX} method supports multiple execution strategies defined in {@link SyncMethod}:
 * conditional on difference, auto-saving, and forced send (STC/CTS).</p>
 */
public class TagSyncSender {

    // =====================================================================================
    // ---------------------------------- PUBLIC API -------------------------------------
    // =====================================================================================

    public static void sendBoolean(SyncMethod syncType, @Nullable Object player, String dataKey, boolean dataValue) {
        // The boolean is boxed to Boolean here, so the difference check compares Boolean objects
        // with equals rather than with ==.
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128471_, CompoundTag::m_128379_,
                STCFocalTagSyncSender::sendBoolean, CTSFocalTagSyncSender::sendBoolean);
    }

    public static void sendInt(SyncMethod syncType, @Nullable Object player, String dataKey, int dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128451_, CompoundTag::m_128405_,
                STCFocalTagSyncSender::sendInt, CTSFocalTagSyncSender::sendInt);
    }

    public static void sendFloat(SyncMethod syncType, @Nullable Object player, String dataKey, float dataValue) {
        // Boxed Float equality compares bit patterns, so a stored 0.0f and a new -0.0f count as
        // different and are sent, while NaN compared with NaN counts as equal and is skipped.
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128457_, CompoundTag::m_128350_,
                STCFocalTagSyncSender::sendFloat, CTSFocalTagSyncSender::sendFloat);
    }

    public static void sendDouble(SyncMethod syncType, @Nullable Object player, String dataKey, double dataValue) {
        // Double follows the same boxed bit-pattern equality as Float: 0.0 versus -0.0 differs,
        // and NaN versus NaN matches.
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128459_, CompoundTag::m_128347_,
                STCFocalTagSyncSender::sendDouble, CTSFocalTagSyncSender::sendDouble);
    }

    public static void sendString(SyncMethod syncType, @Nullable Object player, String dataKey, String dataValue) {
        // The only overload call that passes its own comparison; String::equals tests
        // stored.equals(new), which is the same call Object::equals makes.
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128461_, CompoundTag::m_128359_,
                STCFocalTagSyncSender::sendString, CTSFocalTagSyncSender::sendString, String::equals);
    }

    public static void sendLong(SyncMethod syncType, @Nullable Object player, String dataKey, long dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128454_, CompoundTag::m_128356_,
                STCFocalTagSyncSender::sendLong, CTSFocalTagSyncSender::sendLong);
    }

    public static void sendByte(SyncMethod syncType, @Nullable Object player, String dataKey, byte dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::m_128445_, CompoundTag::m_128344_,
                STCFocalTagSyncSender::sendByte, CTSFocalTagSyncSender::sendByte);
    }

    // =====================================================================================
    // --------------------------- INTERNAL ENGINE FOR SYNC ----------------------------
    // =====================================================================================

    private static <T> void processSync(
            SyncMethod syncType,
            @Nullable Object player,
            String dataKey,
            T dataValue,
            Getter<T> getter,
            Setter<T> setter,
            STCSender<T> stcSender,
            CTSSender<T> ctsSender) {
        // Delegates with Object::equals, so every other type is compared as
        // actualValue.equals(dataValue) on the boxed values.
        processSync(syncType, player, dataKey, dataValue, getter, setter, stcSender, ctsSender, Object::equals);
    }

    private static <T> void processSync(
            SyncMethod syncType,
            @Nullable Object player,
            String dataKey,
            T dataValue,
            Getter<T> getter,
            Setter<T> setter,
            STCSender<T> stcSender,
            CTSSender<T> ctsSender,
            BiPredicate<T, T> equals) {
        // A switch statement over the enum with no default branch: a constant added to SyncMethod
        // without a matching case does nothing at all, and a null syncType throws
        // NullPointerException.
        switch (syncType) {

            // -------------------- SERVER -> CLIENT -------------------------------------
            case IF_DIFFERENT_SAVE_AND_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC by difference with auto-save");
                CompoundTag playerData = serverPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);
                // Example: stored 5, new 7, so the value is saved and sent; a second call with 7
                // then finds 7 stored and sends nothing.
                if (!equals.test(actualValue, dataValue)) {
                    // Saving before sending means the stored value already matches by the time the
                    // sender runs, which is what makes repeated identical calls no-ops.
                    setter.set(playerData, dataKey, dataValue);
                    stcSender.send(serverPlayer, dataKey, dataValue);
                }
            }

            case IF_DIFFERENT_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC by difference");
                CompoundTag playerData = serverPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);
                // Nothing is saved, so with stored 5 every call passing 7 sends again, because the
                // stored value never changes.
                if (!equals.test(actualValue, dataValue)) {
                    stcSender.send(serverPlayer, dataKey, dataValue);
                }
            }

            // Saves and sends unconditionally, with no read and no comparison, so identical
            // repeated calls each produce a packet.
            case SAVE_AND_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC with Auto-Save");
                CompoundTag playerData = serverPlayer.getPersistentData();
                setter.set(playerData, dataKey, dataValue);
                stcSender.send(serverPlayer, dataKey, dataValue);
            }

            // Only the player's type is checked; persistent data is neither read nor written.
            case STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC");
                stcSender.send(serverPlayer, dataKey, dataValue);
            }

            // -------------------- CLIENT -> SERVER -------------------------------------
            case IF_DIFFERENT_SAVE_AND_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "CTS by difference with auto-save");
                // These client branches use the local player's own persistent data, so the
                // comparison is against the client copy, not the server's.
                CompoundTag playerData = localPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);
                if (!equals.test(actualValue, dataValue)) {
                    setter.set(playerData, dataKey, dataValue);
                    // The CTS sender takes no player argument; only the key and value are passed
                    // on.
                    ctsSender.send(dataKey, dataValue);
                }
            }

            case IF_DIFFERENT_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "CTS by difference");
                CompoundTag playerData = localPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);
                if (!equals.test(actualValue, dataValue)) {
                    ctsSender.send(dataKey, dataValue);
                }
            }

            case SAVE_AND_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "Auto-Save CTS");
                CompoundTag playerData = localPlayer.getPersistentData();
                setter.set(playerData, dataKey, dataValue);
                // As with SAVE_AND_STC, the client copy is written before sending, whatever value
                // was stored.
                ctsSender.send(dataKey, dataValue);
            }

            // The only case that never validates or uses the player argument, so it runs even when
            // player is null.
            case CTS -> ctsSender.send(dataKey, dataValue);
        }
    }

    // =====================================================================================
    // ---------------------------------- VALIDAÇÕES --------------------------------------
    // =====================================================================================

    private static ServerPlayer validateAndGetServerPlayer(@Nullable Object player, String context) {
        // The null check comes first so a null argument gets its own message instead of failing
        // the instanceof test.
        if (player == null)
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be null");
        if (!(player instanceof ServerPlayer))
            throw new SyncPacketException(
                    "For configurations " + context + "; the parameterization cannot be Local Player");
        // This cast cannot fail because the instanceof test above has passed.
        return (ServerPlayer) player;
    }

    private static Player validateAndGetLocalPlayer(@Nullable Object player, String context) {
        if (player == null)
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be null");
        // Any ServerPlayer is rejected, so passing the server-side player to a CTS strategy fails
        // here.
        if (player instanceof ServerPlayer)
            throw new SyncPacketException(
                    "For configurations " + context + "; the parameterization cannot be Server Player");
        // An object that is non-null, not a ServerPlayer and not a Player reaches this cast and
        // throws ClassCastException instead of SyncPacketException.
        return (Player) player;
    }

    @FunctionalInterface
    private interface Getter<T> {
        /**
         * Reads the stored value for key; the result feeds the equals test in the difference
         * branches.
         */
        T get(CompoundTag tag, String key);
    }

    @FunctionalInterface
    private interface Setter<T> {
        void set(CompoundTag tag, String key, T value);
    }

    @FunctionalInterface
    private interface STCSender<T> {
        /**
         * Server-to-client sending needs the target ServerPlayer, unlike CTSSender, which takes
         * only the key and value.
         */
        void send(ServerPlayer player, String key, T value);
    }

    @FunctionalInterface
    private interface CTSSender<T> {
        void send(String key, T value);
    }

    /**
     * Each constant chooses a direction (STC or CTS), whether the stored value is compared first,
     * and whether the new value is saved before it is sent.
     */
    public enum SyncMethod {
        /** Compares the <strong>Server</strong> value, Saves, and sends (STC) if the data is different. */
        IF_DIFFERENT_SAVE_AND_STC,
        /** Compares the <strong>Client</strong> value, Saves, and sends (CTS) if the data is different. */
        IF_DIFFERENT_SAVE_AND_CTS,
        /** Compares the <strong>Server</strong> value and sends (STC) if the data is different (no auto-save). */
        IF_DIFFERENT_STC,
        /** Compares the <strong>Client</strong> value and sends (CTS) if the data is different (no auto-save). */
        IF_DIFFERENT_CTS,
        /** Saves the data and sends it (STC) to the client. */
        SAVE_AND_STC,
        /** Saves the data and sends it (CTS) to the server. */
        SAVE_AND_CTS,
        /** Sends the data (STC) only. */
        STC,
        /** Sends the data (CTS) only. */
        CTS
    }
}
