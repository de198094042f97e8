/*
 * Plays a sound, named by registry id, at a player's position: the two short overloads fill in
 * volume and pitch 1.0 and onlyPlayer false, and the full one chooses between a packet sent to
 * that one player and playback through the server level. Both paths look the id up in
 * BuiltInRegistries.f_256894_; the packet path throws IllegalArgumentException for an unregistered
 * id, and the level path requires a non-null lookup result.
 */
package lannerix.sl.library.logic;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class SoundStatement {

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level ) {
        PlaySound(soundPath, player, level, 1.0F, 1.0F, false); // Common volume and pitch 1.0 it's standar
    }

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch) {
        PlaySound(soundPath, player, level, volume, pitch, false);
    }

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch, boolean onlyPlayer) {
        // The packet path needs a ServerPlayer; with onlyPlayer true but any other Player type,
        // the level path is taken instead.
        if (onlyPlayer && player instanceof ServerPlayer serverPlayer) {

            Holder<SoundEvent> soundHolder = BuiltInRegistries.f_256894_.m_203636_(ResourceKey.m_135785_(BuiltInRegistries.f_256894_.m_123023_(), soundPath))
            .orElseThrow(() -> new IllegalArgumentException("Sound not registered in registry: " + soundPath));

            // Coordinates come from the player's m_20185_, m_20186_ and m_20189_ at send time,
            // under the PLAYERS source.
            serverPlayer.f_8906_.m_9829_(new ClientboundSoundPacket(soundHolder, SoundSource.PLAYERS, player.m_20185_(), player.m_20186_(), player.m_20189_(), volume, pitch, level.m_213780_().m_188505_()));
        } else {
            level.m_5594_(null, player.m_20183_(), Objects.requireNonNull(BuiltInRegistries.f_256894_.m_7745_(soundPath)), SoundSource.PLAYERS, volume, pitch);
        }
    }// So... If only player are true... the sound not going to be detectable for the observator, only for the player who sent the sound
}
