/*
 * Drives an in-process game, started once into a temporary folder and shared by every test, to
 * check that the library's network jobs reach the other side. Each test queues sends from the
 * server player or the client player, then calls game.tick(), which delivers and handles what was
 * queued. It then reads the receiving side's persistent data, client level particles, font draws,
 * cooldowns or tick-task lists. The game and both players' persistent data carry over from test to
 * test, so each test writes under its own keys.
 */
package lannerix.sl.library.network;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.Font;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.client.particle.TextParticleHandler;
import lannerix.sl.library.client.particle.emitters.MutableSimpleParticleEmitter;
import lannerix.sl.library.client.particle.emitters.STCMutableSimpleParticleEmitter;
import lannerix.sl.library.client.particle.emitters.STCSimpleParticleEmitter;
import lannerix.sl.library.client.particle.emitters.SimpleParticleEmitter;
import lannerix.sl.library.client.particle.math.TextParticleMathHandler;
import lannerix.sl.library.client.particle.math.TextParticleMathHandler.PosGeneratorType;
import lannerix.sl.library.client.particle.math.TextParticleMathHandler.TextParticleMathPacket;
import lannerix.sl.library.exceptions.SyncPacketException;
import lannerix.sl.library.execution.task.ITickTask;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.execution.task.TickTaskRegistry;
import lannerix.sl.library.execution.task.TickTaskType;
import lannerix.sl.library.network.cooldown.CooldownSyncSender;
import lannerix.sl.library.network.particle.STCParticlePacket;
import lannerix.sl.library.network.sync.CTSFocalTagSyncSender;
import lannerix.sl.library.network.sync.STCFocalTagSyncPacket;
import lannerix.sl.library.network.sync.STCFocalTagSyncSender;
import lannerix.sl.library.network.sync.STCUnfocalTagSyncPacket;
import lannerix.sl.library.network.sync.TagSyncSender;
import lannerix.sl.library.network.sync.TagSyncSender.SyncMethod;
import lannerix.sl.library.network.task.CTSTickTask;
import lannerix.sl.library.network.task.STCTickTask;

class NetworkJobsTest {
    /**
     * Set once in start and read by every test; nothing resets it between tests, so state left by
     * one test is visible to the next.
     */
    static Main game;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        game = Main.start(dir);
    }

    /**
     * Persistent data of the server-side player: the CTS modes write here, and the test expects
     * the SAVE_AND_STC modes to keep their value here too.
     */
    static CompoundTag server() {
        return game.serverPlayer.getPersistentData();
    }

    /**
     * Persistent data of the client-side player: STC sends land here, and the SAVE_AND_CTS modes
     * keep the sender's own copy here.
     */
    static CompoundTag client() {
        return game.player.getPersistentData();
    }

    /**
     * Font whose drawn list records each text draw, read by the text particle tests.
     */
    static Font font() {
        return game.minecraft.f_91062_;
    }

    @Test
    void l7EveryModeLandsOnTheOtherSide() {
        // One send per SyncMethod plus the focal and unfocal packets, all queued before a single
        // tick so that the tick alone has to deliver them.
        TagSyncSender.sendInt(SyncMethod.STC, game.serverPlayer, "stc", 1);
        TagSyncSender.sendInt(SyncMethod.SAVE_AND_STC, game.serverPlayer, "saveStc", 2);
        TagSyncSender.sendString(SyncMethod.IF_DIFFERENT_STC, game.serverPlayer, "difStc", "a");
        TagSyncSender.sendDouble(SyncMethod.IF_DIFFERENT_SAVE_AND_STC, game.serverPlayer, "difSaveStc", 1.5);
        TagSyncSender.sendBoolean(SyncMethod.CTS, game.player, "cts", true);
        TagSyncSender.sendLong(SyncMethod.SAVE_AND_CTS, game.player, "saveCts", 7L);
        TagSyncSender.sendFloat(SyncMethod.IF_DIFFERENT_CTS, game.player, "difCts", 0.5f);
        TagSyncSender.sendByte(SyncMethod.IF_DIFFERENT_SAVE_AND_CTS, game.player, "difSaveCts", (byte) 3);
        STCFocalTagSyncSender.sendString(game.serverPlayer, "focalStc", "hi");
        CTSFocalTagSyncSender.sendInt("focalCts", 9);
        CompoundTag bundle = new CompoundTag();
        bundle.m_128405_("unfocal", 4);
        STCUnfocalTagSyncPacket.sendTo(game.serverPlayer, bundle);
        assertFalse(client().m_128441_("stc"), "handlers run on the receiver's thread, not at send time");
        game.tick();

        // The checks below follow one pattern: plain and IF_DIFFERENT modes write only the
        // receiver's tag, while SAVE_AND modes also write the sender's own. For example, saveStc
        // is 2 on both sides but stc exists only on the client.
        assertEquals(1, client().m_128451_("stc"));
        assertFalse(server().m_128441_("stc"));
        assertEquals(2, client().m_128451_("saveStc"));
        assertEquals(2, server().m_128451_("saveStc"));
        assertEquals("a", client().m_128461_("difStc"));
        assertFalse(server().m_128441_("difStc"));
        assertEquals(1.5, client().m_128459_("difSaveStc"));
        assertEquals(1.5, server().m_128459_("difSaveStc"));
        assertTrue(server().m_128471_("cts"));
        assertFalse(client().m_128441_("cts"));
        assertEquals(7L, server().m_128454_("saveCts"));
        assertEquals(7L, client().m_128454_("saveCts"));
        assertEquals(0.5f, server().m_128457_("difCts"));
        assertFalse(client().m_128441_("difCts"));
        assertEquals(3, server().m_128445_("difSaveCts"));
        assertEquals(3, client().m_128445_("difSaveCts"));
        assertEquals("hi", client().m_128461_("focalStc"));
        assertEquals(9, server().m_128451_("focalCts"));
        assertEquals(4, client().m_128451_("unfocal"));
    }

    @Test
    void ifDifferentWithTheSameValueSendsNothing() {
        // Both senders already hold the value about to be sent, so the IF_DIFFERENT modes find no
        // change; the key being absent on the receiver after the tick shows nothing went out.
        server().m_128405_("same", 5);
        client().m_128405_("sameC", 6);
        TagSyncSender.sendInt(SyncMethod.IF_DIFFERENT_STC, game.serverPlayer, "same", 5);
        TagSyncSender.sendInt(SyncMethod.IF_DIFFERENT_SAVE_AND_STC, game.serverPlayer, "same", 5);
        TagSyncSender.sendInt(SyncMethod.IF_DIFFERENT_CTS, game.player, "sameC", 6);
        TagSyncSender.sendInt(SyncMethod.IF_DIFFERENT_SAVE_AND_CTS, game.player, "sameC", 6);
        game.tick();
        assertFalse(client().m_128441_("same"));
        assertFalse(server().m_128441_("sameC"));
    }

    @Test
    void aTagOfAnUnsupportedTypeIsRefused() {
        // An anonymous Tag reporting type id 9; the focal STC packet refuses it by throwing
        // SyncPacketException, and the tick afterwards confirms nothing reached the client.
        Tag list = new Tag() {
            public byte m_7060_() { return 9; }
            public String m_7916_() { return "[]"; }
            public Tag copy() { return this; }
            public void write(DataOutput out) { }
        };
        assertThrows(SyncPacketException.class, () -> STCFocalTagSyncPacket.sendTo(game.serverPlayer, "list", list));
        game.tick();
        assertFalse(client().m_128441_("list"));
    }

    @Test
    void l13EmittersAddParticlesOnTheClientLevel() {
        ClientLevel level = game.minecraft.f_91073_;
        // The client level records added particles in a list; clearing it limits the expected
        // lists to this test's emits.
        level.particles.clear();
        Vec3 pos = new Vec3(1, 65, 2), speed = new Vec3(0, 0.1, 0);
        new SimpleParticleEmitter(ParticleTypes.FLAME).emit(level, pos, speed);
        // setParticle replaces FLAME with SMOKE before emitting, so the particle added is SMOKE.
        new MutableSimpleParticleEmitter(ParticleTypes.FLAME).setParticle(ParticleTypes.SMOKE, Vec3.f_82478_).emit(level, pos, speed);
        new STCSimpleParticleEmitter(ParticleTypes.HEART).emit(level, pos, speed);
        new STCMutableSimpleParticleEmitter(ParticleTypes.FLAME).setParticle(ParticleTypes.CRIT).emit(level, pos, speed);
        new STCSimpleParticleEmitter(ParticleTypes.END_ROD).emit(level, new Vec3(0, 64, 100), speed); // no player near
        // The plain emitters add to the level at once, so only FLAME and SMOKE are there before
        // the tick. The STC emitters' HEART and CRIT arrive only after it, and the far END_ROD
        // never does.
        assertEquals(List.of(ParticleTypes.FLAME, ParticleTypes.SMOKE), level.particles.stream().map(p -> p.options()).toList());
        game.tick();
        assertEquals(List.of(ParticleTypes.FLAME, ParticleTypes.SMOKE, ParticleTypes.HEART, ParticleTypes.CRIT),
                level.particles.stream().map(p -> p.options()).toList());
        // Index 2 is HEART, the first particle that travelled from server to client; its position
        // and speed must match what was emitted.
        ClientLevel.AddedParticle heart = level.particles.get(2);
        assertEquals(List.of(1.0, 65.0, 2.0, 0.0, 0.1, 0.0),
                List.of(heart.x(), heart.y(), heart.z(), heart.xSpeed(), heart.ySpeed(), heart.zSpeed()));
    }

    /** A particle with a parameter, as a coloured dust is. */
    record SizedParticle(ParticleType<SizedParticle> type, float size) implements ParticleOptions {
        public ParticleType<?> m_6012_() { return type; }
        /**
         * Writes only the size; the deserializer registered in the test reads one float back, so
         * write and read stay in step.
         */
        public void m_7711_(FriendlyByteBuf buffer) { buffer.writeFloat(size); }
    }

    @Test
    void l13AParticleFromTheServerKeepsItsParameters() {
        // Registers a particle type under test:sized whose deserializer rebuilds a SizedParticle
        // from one float.
        ParticleType<SizedParticle> sized = BuiltInRegistries.f_257034_.register(new ResourceLocation("test", "sized"), new ParticleType<>() {
            public ParticleOptions.Deserializer<SizedParticle> m_123743_() { return (type, buffer) -> new SizedParticle(type, buffer.readFloat()); }
        });
        ClientLevel level = game.minecraft.f_91073_;
        level.particles.clear();
        SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> game.serverPlayer),
                new STCParticlePacket(1, 65, 2, 0, 0, 0, new SizedParticle(sized, 2.5f)));
        game.tick();
        // Records compare by type and size, so a size lost or changed on the way fails this check.
        assertEquals(List.of(new SizedParticle(sized, 2.5f)), level.particles.stream().map(p -> p.options()).toList());
    }

    @Test
    void l14TextParticlesFromServerKeepTheirScaleAndRender() {
        font().drawn.clear();
        // Spawned through the server level with scale 2.0 and the server player as receiver; the
        // second spawn is made directly on the client level with no player.
        TextParticleHandler.spawnTextParticle(game.serverPlayer.m_9236_(), new Vec3(0, 66, 0),
                Component.m_237113_("crit!"), 0xFF0000, 20, 2.0f, game.serverPlayer);
        TextParticleHandler.spawnTextParticle(game.minecraft.f_91073_, new Vec3(0, 66, 0),
                Component.m_237113_("local"), 0x00FF00, 20, null);
        game.tick();
        Font.DrawnText crit = font().drawn.stream().filter(d -> d.text().equals("crit!")).findFirst().orElseThrow();
        assertEquals(0.05f, crit.pose().getScale(new Vector3f()).x, 1e-6, "scale 2.0 at age 0");
        // The drawn colour carries full alpha in the top byte: 0xFF << 24 | 0xFF0000 gives
        // 0xFFFF0000.
        assertEquals(0xFF << 24 | 0xFF0000, crit.color());
        assertTrue(font().drawn.stream().anyMatch(d -> d.text().equals("local")));
    }

    @Test
    void aTextParticleIsRemovedAfterItsLifetime() {
        // Lifetime of 3; drawing is sampled once per tick below.
        TextParticleHandler.spawnTextParticle(game.minecraft.f_91073_, new Vec3(0, 66, 0),
                Component.m_237113_("short"), 0xFFFFFF, 3, null);
        List<Long> draws = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            font().drawn.clear();
            game.tick();
            draws.add(font().drawn.stream().filter(d -> d.text().equals("short")).count());
        }
        // With a lifetime of 3 the text is drawn on the first two ticks and never again, so the
        // later ticks count zero draws.
        assertEquals(List.of(1L, 1L, 0L, 0L, 0L), draws);
    }

    @Test
    void advancedCylindricalEdgeSpreadsSidewaysByHorizontalAndUpByVertical() {
        LivingEntity target = game.serverPlayer;
        // An attacker placed at (5, 64, 0) beside the target gives the edge generator a side to
        // work from; every sample must have a positive f_82479_.
        LivingEntity attacker = new LivingEntity(target.m_9236_());
        attacker.setPos(5, 64, 0);
        // centerY averages the two bounding-box values read here; each sample's f_82480_ must stay
        // within 1.0 of it.
        double centerY = (target.m_20191_().f_82289_ + target.m_20191_().f_82292_) / 2;
        for (int i = 0; i < 5; i++) {
            Vec3 pos = TextParticleMathHandler.posGenerator(PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE,
                    new TextParticleMathPacket(target, attacker, 1.0, 1.0, 0.0));
            assertEquals(0.0, pos.f_82481_, 1e-9, "no horizontal spread");
            assertTrue(Math.abs(pos.f_82480_ - centerY) <= 1.0);
            assertTrue(pos.f_82479_ > 0);
        }
    }

    @Test
    void l15CooldownRequestPutsTheHeldItemOnCooldownOnTheServer() {
        // A new item is put in the server player's main hand; the request sent from the client
        // names only the slot and a duration of 40.
        Item wand = new Item("test:wand");
        game.serverPlayer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(wand));
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.MAINHAND, 40);
        game.tick();
        // The cooldown shows on the server player only; the client player's cooldowns stay without
        // the item.
        assertTrue(game.serverPlayer.m_36335_().m_41519_(wand));
        assertFalse(game.player.m_36335_().m_41519_(wand));
    }

    /**
     * Tick task built from a packet buffer: it reads its starting count, logs each execution into
     * the shared LOG, and logs "done" when finished.
     */
    static class Countdown implements ITickTask {
        static final List<String> LOG = new ArrayList<>();
        int left;

        Countdown(FriendlyByteBuf buf) {
            left = buf.readInt();
        }

        public boolean execute() {
            LOG.add("tick" + left);
            // Decrements, then compares. Starting at 2, it logs tick2 and returns true (left 1),
            // then logs tick1 and returns false (left 0); after that the test expects onFinish to
            // add done.
            return --left > 0;
        }

        public void onFinish() {
            LOG.add("done");
        }
    }

    /**
     * Reports whether a Countdown is in the given side's task list by visiting the tasks with
     * stopIf and a predicate that always answers false, so no task is stopped.
     */
    static boolean running(TickTask side) {
        // A one-element array lets the lambda set the result; |= keeps it true once any task
        // matches.
        boolean[] found = {false};
        side.stopIf(t -> {
            found[0] |= t instanceof Countdown;
            return false;
        });
        return found[0];
    }

    @Test
    void l5TickTasksStartOnTheOtherSide() {
        // The id test:countdown is registered before either packet is sent, since the receiving
        // side creates the task from it.
        TickTaskRegistry.register(new TickTaskType<>(new ResourceLocation("test", "countdown"), Countdown::new));
        // The writer puts 2 in the buffer, which the Countdown constructor reads as its starting
        // count.
        SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> game.serverPlayer),
                new STCTickTask("test:countdown", buf -> buf.writeInt(2)));
        game.tick();
        assertTrue(running(TickTask.CLIENT));
        assertFalse(running(TickTask.SERVER));
        game.tick();
        game.tick();
        // Three ticks in total yield the two executions and the finish.
        assertEquals(List.of("tick2", "tick1", "done"), Countdown.LOG);

        // LOG is static and keeps its entries, so it is cleared before the client-to-server run.
        // That run starts at 1 and so logs a single tick before done.
        Countdown.LOG.clear();
        SLLCore.PACKET_HANDLER.sendToServer(new CTSTickTask("test:countdown", buf -> buf.writeInt(1)));
        game.tick();
        assertTrue(running(TickTask.SERVER));
        assertFalse(running(TickTask.CLIENT));
        game.tick();
        assertEquals(List.of("tick1", "done"), Countdown.LOG);
    }

    @Test
    void anUnknownTickTaskIdIsLoggedAndIgnored() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // stderr is swapped for a buffer and restored in finally, so later output goes to the
        // console again even if the tick throws.
        System.setErr(new PrintStream(captured, true));
        try {
            SLLCore.PACKET_HANDLER.sendToServer(new CTSTickTask("test:missing", buf -> buf.writeInt(1)));
            game.tick();
        } finally {
            System.setErr(err);
        }
        // The unregistered id is reported on stderr, and the tick completes without throwing.
        assertTrue(captured.toString().contains("An unknown event ID was received on the TickTaskEvent: test:missing"),
                captured.toString());
    }
}
