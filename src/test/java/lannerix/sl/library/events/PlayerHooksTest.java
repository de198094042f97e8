/*
 * Checks the library's player hooks and status effects by driving one shared game: it holds or
 * releases keys, adds entities and blocks, sets input and posts host events, then inspects which
 * library events were posted. listen wraps each action so every event it gets is recorded in seen,
 * and stores the wrapper so the @AfterEach method can unregister it; seen(type) filters the
 * recorded events by class. Every test cleans up what it adds to the shared levels.
 */
package lannerix.sl.library.events;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.client.events.KeyUseInputEventSync;
import lannerix.sl.library.client.events.PlayerMovementInputEvent;

/** L8-L12: the player hooks and status effects as the example game fires the host's events. */
class PlayerHooksTest {
    @TempDir
    static Path gameDir;
    static Main game;
    /**
     * Instance fields, so under JUnit's default of one instance per test both lists start empty in
     * each test.
     */
    final List<Event> seen = new ArrayList<>();
    final List<Consumer<?>> listeners = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(gameDir);
    }

    <T extends Event> void listen(Class<T> type, Consumer<T> action) {
        // The wrapper, not action, is what gets registered, so unregistering must use the stored
        // wrapper.
        Consumer<T> listener = e -> { seen.add(e); action.accept(e); };
        listeners.add(listener);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, type, listener);
    }

    <T extends Event> List<T> seen(Class<T> type) {
        return seen.stream().filter(type::isInstance).map(type::cast).toList();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    @AfterEach
    void unlisten() {
        // Removes every wrapper this test registered so no listener outlives it into later tests.
        listeners.forEach(MinecraftForge.EVENT_BUS::unregister);
    }

    @Test
    void useKeyHeldPostsUseInputOnBothSidesUntilReleased() {
        listen(PlayerKeyUseInputEvent.ClientUseInputEvent.class, e -> {});
        listen(PlayerKeyUseInputEvent.ServerUseInputEvent.class, e -> {});
        listen(PlayerKeyUseInputEvent.UseInputEvent.class, e -> {});
        // Holds down the key mapping f_92095_; two ticks let the input be seen on both client and
        // server.
        game.minecraft.f_91066_.f_92095_.setDown(true);
        ticks(2);
        assertSame(game.player, seen(PlayerKeyUseInputEvent.ClientUseInputEvent.class).get(0).getPlayer());
        assertSame(game.serverPlayer, seen(PlayerKeyUseInputEvent.ServerUseInputEvent.class).get(0).getPlayer());
        assertFalse(seen(PlayerKeyUseInputEvent.UseInputEvent.class).isEmpty());
        // Clearing and then ticking once isolates a single tick's posts.
        seen.clear();
        game.tick();
        // once a tick on each side
        assertEquals(1, seen(PlayerKeyUseInputEvent.ClientUseInputEvent.class).size());
        assertEquals(1, seen(PlayerKeyUseInputEvent.ServerUseInputEvent.class).size());

        // another player ticking on this client does not hold this client's use key
        LocalPlayer other = new LocalPlayer(game.minecraft.f_91073_, UUID.randomUUID(), "Other");
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, other));
        // The flag stored under KeyUseInputEventSync.localKeyUse must stay false for a player that
        // is not this client's own.
        assertFalse(other.getPersistentData().m_128471_(KeyUseInputEventSync.localKeyUse));

        game.minecraft.f_91066_.f_92095_.setDown(false);
        // The first two ticks after release are not checked; the next two must post nothing at
        // all.
        ticks(2);
        seen.clear();
        ticks(2);
        assertEquals(List.of(), seen);
    }

    @Test
    void targetEventsNameTheEntityInViewEveryThirdTickAndNoneBehindABlock() {
        listen(OnTargetEvent.ServerTargetEvent.class, e -> {});
        listen(OnTargetEvent.ClientTargetEvent.class, e -> {});
        listen(OnTargetEvent.TargetEvent.class, e -> {});
        // One entity on each side, at z 8 on the server and z 12 on the client; each target event
        // must name its own side's entity, picked by the level's f_46443_ flag.
        LivingEntity onServer = new LivingEntity(game.serverPlayer.m_9236_());
        onServer.setPos(0, 64, 8);
        game.serverPlayer.m_9236_().addEntity(onServer);
        LivingEntity onClient = new LivingEntity(game.player.m_9236_());
        onClient.setPos(0, 64, 12);
        game.player.m_9236_().addEntity(onClient);
        try {
            ticks(6);
            // posted at the tick's end on every third tick count: two of each in six ticks
            assertEquals(2, seen(OnTargetEvent.ServerTargetEvent.class).size());
            assertEquals(2, seen(OnTargetEvent.ClientTargetEvent.class).size());
            assertTrue(seen(OnTargetEvent.TargetEvent.class).stream().allMatch(e -> e.getTarget() == (e.getLevel().f_46443_ ? onClient : onServer)));
            assertEquals(4, seen(OnTargetEvent.TargetEvent.class).size());

            seen.clear();
            // A solid block at 0, 65, 4 on both sides must stop every target event for the next
            // six ticks.
            game.serverPlayer.m_9236_().setSolidBlock(new BlockPos(0, 65, 4), true);
            game.player.m_9236_().setSolidBlock(new BlockPos(0, 65, 4), true);
            ticks(6);
            assertEquals(List.of(), seen);
        } finally {
            // Runs whatever the outcome, since later tests share these levels.
            game.serverPlayer.m_9236_().setSolidBlock(new BlockPos(0, 65, 4), false);
            game.player.m_9236_().setSolidBlock(new BlockPos(0, 65, 4), false);
            onServer.discard();
            onClient.discard();
        }
    }

    @Test
    void attackSpeedListenerSetsModifiesAndResetsTheSpeed() {
        Player player = game.serverPlayer;
        java.util.function.DoubleSupplier speed = () -> player.m_21051_(Attributes.f_22283_).m_22135_();
        double base = speed.getAsDouble();
        // The listener sets 2.5, which the client player must show after one tick; posting again
        // on the server must not stack and must leave 2.5.
        listen(PlayerAttackSpeedEvent.AttackSpeedEvent.class, e -> e.setAttackSpeed(2.5));
        ticks(1);
        assertEquals(2.5, game.player.m_21051_(Attributes.f_22283_).m_22135_(), 1e-9);
        // each post in a row still ends at the value set
        for (int i = 0; i < 3; i++) {
            MinecraftForge.EVENT_BUS.post(new PlayerAttackSpeedEvent.AttackSpeedEvent(player));
            assertEquals(2.5, speed.getAsDouble(), 1e-9);
        }
        unlisten();
        // Modifying by 0.5 with MULTIPLY_TOTAL gives base times 1.5, so a base of 4.0 would become
        // 6.0; with no listener left, one tick restores the base.
        listen(PlayerAttackSpeedEvent.AttackSpeedEvent.class, e -> e.modifiedAttackSpeed(0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
        ticks(1);
        assertEquals(base * 1.5, speed.getAsDouble(), 1e-9);
        unlisten();
        ticks(1);
        assertEquals(base, speed.getAsDouble(), 1e-9);
    }

    @Test
    void movementInputIsRepostedWithThePlayerAndItsInput() {
        listen(PlayerMovementInputEvent.InputEvent.class, e -> {});
        // A forwardImpulse of 1.0 set on the client input must arrive unchanged in the reposted
        // event.
        game.player.input.forwardImpulse = 1.0F;
        ticks(1);
        PlayerMovementInputEvent.InputEvent event = seen(PlayerMovementInputEvent.InputEvent.class).get(0);
        assertSame(game.player, event.getPlayer());
        assertEquals(1.0F, event.getInput().forwardImpulse);
    }

    @Test
    void eachStatusEffectCancelsItsEventsOnlyWhileThePlayerHasIt() {
        Player player = game.serverPlayer;
        // Each effect maps to the events it should cancel; every event must stay uncanceled
        // without the effect and be canceled with it.
        Map<String, List<Event>> effects = Map.of(
                "invulnerability", List.of(new LivingAttackEvent(player)),
                "death_mark", List.of(new LivingUseTotemEvent(player)),
                "creative_block", List.of(new BlockEvent.BreakEvent(player), new BlockEvent.EntityPlaceEvent(player),
                        new PlayerInteractEvent.RightClickBlock(player)),
                "chained_soul", List.of(new EntityTeleportEvent(player)));
        effects.forEach((name, events) -> {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sl_library", name));
            for (Event event : events) {
                assertFalse(MinecraftForge.EVENT_BUS.post(event), name + " absent: " + event);
                // Adds the effect for 100 ticks at amplifier 0, with ambient false and visible
                // true.
                player.m_7292_(new MobEffectInstance(effect, 100, 0, false, true));
                assertTrue(MinecraftForge.EVENT_BUS.post(event), name + " present: " + event);
                player.removeEffect(effect);
                // post returns whether the event ended canceled and the flag stays on the object,
                // so it is cleared before the next check posts a fresh state.
                event.setCanceled(false);
            }
        });
    }
}
