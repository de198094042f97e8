/*
 * Runs the library helpers against a live game started once per class in a temporary directory,
 * using its server player, client player and level. Each test places entities through spawn, which
 * records them so clear can discard them after that test. Changes to the shared level, such as
 * solid blocks and rain, are undone in finally blocks, and spectator mode is switched back off at
 * the end of its test. Several assertions compare lists in order, so they also pin down the order
 * in which the helpers visit the caster and nearby entities.
 */
package lannerix.sl.library.util.helper;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Multimap;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.util.helper.entity.EntityHelper;
import lannerix.sl.library.util.helper.entity.EquipmentHelper;
import lannerix.sl.library.util.helper.item.ItemHelper;
import lannerix.sl.library.util.helper.player.ClientPlayerHelper;
import lannerix.sl.library.util.helper.player.PlayerHelper;
import lannerix.sl.library.util.helper.sound.SoundHelper;

/** L22: the helpers called as another mod would, on the example game's player and level. */
class HelpersTest {
    /**
     * Static, so JUnit makes one directory for the whole class, and the single game started in
     * start writes there.
     */
    @TempDir
    static Path gameDir;
    /**
     * Set once in start and shared by every test, so any state one test leaves in the game or
     * level is seen by the next.
     */
    static Main game;
    static Level level;
    /**
     * An instance field, and JUnit makes a new instance per test by default, so this holds only
     * the current test's spawns.
     */
    final List<LivingEntity> spawned = new ArrayList<>();

    /**
     * Implements Enemy with no other behaviour; in the radius test the HOSTILE filter keeps these
     * and drops a plain LivingEntity.
     */
    static class Zombie extends LivingEntity implements Enemy {
        Zombie(Level level) {
            super(level);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(gameDir);
        // The level is taken from the server player, so spawned entities share the player's world.
        level = game.serverPlayer.m_9236_();
    }

    <T extends LivingEntity> T spawn(T entity, double z, float yRot) {
        // Every spawn sits at x 0 and y 64, so only z and yaw tell entities apart; position and
        // rotation are set before the entity is added to the level.
        entity.setPos(0, 64, z);
        entity.setRot(yRot, 0);
        level.addEntity(entity);
        spawned.add(entity);
        return entity;
    }

    @AfterEach
    void clear() {
        // Runs after every test, pass or fail, so entities from one test never fall inside another
        // test's radius.
        spawned.forEach(LivingEntity::discard);
    }

    @Test
    void entitiesInARadiusAroundThePlayerAreFilteredByTargetMethod() {
        // With radius 5, the zombie at z 3 and the plain entity at z 4 fall inside, and the zombie
        // at z 9 falls outside.
        Zombie near = spawn(new Zombie(level), 3, 0);
        LivingEntity animal = spawn(new LivingEntity(level), 4, 0);
        spawn(new Zombie(level), 9, 0);
        List<LivingEntity> hostile = new ArrayList<>();
        EntityHelper.executeFunctionOnEntitiesAABB(game.serverPlayer, level, 5, EntityHelper.TargetMethod.HOSTILE, null, hostile::add);
        assertEquals(List.of(near), hostile);
        List<LivingEntity> all = new ArrayList<>();
        EntityHelper.executeFunctionOnCasterAndEntitiesAABB(game.serverPlayer, level, 5, EntityHelper.TargetMethod.ALL, null, all::add);
        // The caster comes first, then the entities in the order they were spawned.
        assertEquals(List.of(game.serverPlayer, near, animal), all);
        List<LivingEntity> hostileAndCaster = new ArrayList<>();
        EntityHelper.executeFunctionOnCasterAndEntitiesAABB(game.serverPlayer, level, 5, EntityHelper.TargetMethod.HOSTILE, null, hostileAndCaster::add);
        assertEquals(List.of(game.serverPlayer, near), hostileAndCaster);

        // horizontal radius 4, vertical 8: a zombie 6 blocks up stands in the box
        Zombie above = spawn(new Zombie(level), 1, 0);
        above.setPos(0, 70, 1);
        List<LivingEntity> inBox = new ArrayList<>();
        EntityHelper.executeFunctionOnEntitiesAABB(game.serverPlayer, level, 4, 8, EntityHelper.TargetMethod.HOSTILE, null, inBox::add);
        // The zombie at z 3 is still within horizontal radius 4, so it is listed alongside the
        // raised one.
        assertEquals(List.of(near, above), inBox);
    }

    @Test
    void onlyEntitiesLookingAtThePlayerInSightAreBlinded() {
        // Yaw 180 turns this entity toward the player, yaw 0 turns the one at z 6 away, and the
        // one at z -6 faces the player but has a block in the way.
        LivingEntity facing = spawn(new LivingEntity(level), 5, 180);
        LivingEntity away = spawn(new LivingEntity(level), 6, 0);
        LivingEntity behindWall = spawn(new LivingEntity(level), -6, 0);
        // The block at z -3 sits between the player and the entity at z -6, at y 65 just above the
        // spawn height.
        level.setSolidBlock(new BlockPos(0, 65, -3), true);
        try {
            assertEquals(List.of(facing), EntityHelper.getEntitiesLookingAtPlayer(game.serverPlayer, level, 10, 30));
            // The final 40 becomes the blindness duration that the next assertion reads back.
            EntityHelper.applyBlindnessToTargets(game.serverPlayer, level, 10, 30, 40);
            assertEquals(40, facing.getEffect(MobEffects.f_19610_).getDuration());
            assertFalse(away.m_21023_(MobEffects.f_19610_) || behindWall.m_21023_(MobEffects.f_19610_));
        } finally {
            // Removed even if an assertion fails, so later tests in the shared level see an open
            // line of sight.
            level.setSolidBlock(new BlockPos(0, 65, -3), false);
        }
    }

    @Test
    void rainReachesAnEntityOnlyUnderOpenSky() {
        level.setRaining(true);
        try {
            assertTrue(EntityHelper.isInRain(game.serverPlayer));
            // A solid block above column x 0, z 0 covers the player, which is enough to turn
            // isInRain false while it still rains.
            level.setSolidBlock(new BlockPos(0, 70, 0), true);
            assertFalse(EntityHelper.isInRain(game.serverPlayer));
        } finally {
            level.setSolidBlock(new BlockPos(0, 70, 0), false);
            level.setRaining(false);
        }
    }

    @Test
    void equipmentHelperCountsArmorPiecesAndCooldowns() {
        Item helmet = new Item("test:helmet"), chest = new Item("test:chest"), legs = new Item("test:legs"), boots = new Item("test:boots");
        LivingEntity knight = spawn(new LivingEntity(level), 2, 0);
        knight.setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet));
        knight.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest));
        knight.setItemSlot(EquipmentSlot.LEGS, new ItemStack(legs));
        // Three of the four slots are filled and the boots are not worn yet, so the count is 3.
        assertEquals(3, EquipmentHelper.getArmorPieces(knight, helmet, chest, legs, boots));
        knight.setItemSlot(EquipmentSlot.FEET, new ItemStack(boots));
        // Each array lists the items accepted in head, chest, legs and feet order; the extra
        // helmet in the legs array does not stop a match, since the worn leggings are listed.
        assertTrue(EquipmentHelper.isWearingFullArmorSetAdvanced(knight, new Item[] {helmet}, new Item[] {chest}, new Item[] {legs, helmet}, new Item[] {boots}));

        game.serverPlayer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet));
        // The cooldown is placed on the helmet item itself, and the helper finds it by looking at
        // whatever item the player wears in the HEAD slot.
        game.serverPlayer.m_36335_().m_41524_(helmet, 20);
        assertTrue(EquipmentHelper.isArmorPartInCooldown(game.serverPlayer, EquipmentSlot.HEAD));
    }

    @Test
    void itemHelperBuildsWeaponAttributesFindsDamageAndLooksUpEnchantments() {
        // The sword returns this map only for the main hand, which is enough for
        // hasAnyAttackDamageAttribute; the plain stick returns none and fails the check.
        Multimap<Attribute, AttributeModifier> weapon = ItemHelper.buildItemAttributes(5, AttributeModifier.Operation.ADDITION, -2.4F, AttributeModifier.Operation.ADDITION);
        Item sword = new Item("test:sword") {
            @Override
            public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
                return slot == EquipmentSlot.MAINHAND ? weapon : super.getDefaultAttributeModifiers(slot);
            }
        };
        assertTrue(ItemHelper.hasAnyAttackDamageAttribute(new ItemStack(sword)));
        assertFalse(ItemHelper.hasAnyAttackDamageAttribute(new ItemStack(new Item("test:stick"))));

        DeferredRegister<Enchantment> enchantments = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "test");
        RegistryObject<Enchantment> sharp = enchantments.register("sharp", () -> new Enchantment() {});
        // Registering the DeferredRegister on a bus makes sharp resolvable, so sharp.get() yields
        // the instance the helper should look up.
        enchantments.register(new EventBus());
        assertSame(sharp.get(), ItemHelper.getItemEnchantment(new ResourceLocation("test", "sharp")));
        // An unregistered name gives null rather than an exception.
        assertNull(ItemHelper.getItemEnchantment(new ResourceLocation("test", "blunt")));
    }

    @Test
    void playerHelpersAcceptOnlyLivePlayersOfTheirSide() {
        assertTrue(PlayerHelper.isValidPlayer(game.serverPlayer));
        assertSame(game.serverPlayer, PlayerHelper.getServerPlayer(game.serverPlayer));
        // The client-side player is not accepted as a server player, so null comes back.
        assertNull(PlayerHelper.getServerPlayer(game.player));
        assertSame(game.player, ClientPlayerHelper.safeParametricePlayerTickEvent(new TickEvent.ClientTickEvent(TickEvent.Phase.START)));
        game.serverPlayer.setSpectator(true);
        // A spectator is not a valid player for the tick-event helper, so it returns null; the
        // flag is cleared right after for the tests that follow.
        assertNull(PlayerHelper.safeParametricePlayerTickEvent(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, game.serverPlayer)));
        game.serverPlayer.setSpectator(false);
    }

    @Test
    void soundGoesToOnePlayerAsAPacketOrToTheLevel() {
        ServerLevel serverLevel = (ServerLevel) level;
        ResourceLocation levelUp = new ResourceLocation("minecraft", "entity.player.levelup");
        // Cleared first so that index 0 is the packet from this call.
        game.serverPlayer.f_8906_.sentPackets.clear();
        // The trailing true sends the sound as a packet to this player only, carrying pitch 2.0,
        // so the level records no played sound.
        SoundHelper.PlaySound(levelUp, game.serverPlayer, serverLevel, 0.5F, 2.0F, true);
        ClientboundSoundPacket packet = (ClientboundSoundPacket) game.serverPlayer.f_8906_.sentPackets.get(0);
        assertEquals(SoundEvents.PLAYER_LEVELUP, packet.sound().value());
        assertEquals(2.0F, packet.pitch());
        assertTrue(serverLevel.playedSounds.isEmpty());

        // The short overload plays through the level instead, where playedSounds records it.
        SoundHelper.PlaySound(levelUp, game.serverPlayer, serverLevel);
        assertEquals(SoundEvents.PLAYER_LEVELUP, serverLevel.playedSounds.get(0).sound());
        // A sound id with no registered event is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> SoundHelper.PlaySound(new ResourceLocation("test", "missing"), game.serverPlayer, serverLevel, 1, 1, true));
    }
}
