/*
 * Plays a registered sound at a player's position, either broadcast through the ServerLevel or
 * sent as a packet to that one player. The two short overloads fill in a volume and pitch of 1.0
 * and the broadcast mode, then delegate to the full method.
 */
package lannerix.sl.library.util.helper.sound;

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

public class SoundHelper
{
    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel world)
    {
        PlaySound(soundPath, player, world, 1.0f, 1.0f, false);
    }

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel world, float volume, float pitch)
    {
        PlaySound(soundPath, player, world, volume, pitch, false);
    }

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel world, float volume, float pitch, boolean onlyPlayer)
    {
        // The private path needs a ServerPlayer; with onlyPlayer true but any other Player, the
        // else branch broadcasts instead.
        if (onlyPlayer && player instanceof ServerPlayer serverPlayer)
        {
            // Looks the sound up by registry key and throws IllegalArgumentException naming the
            // path if it is absent.
            Holder.Reference<SoundEvent> soundHolder = BuiltInRegistries.f_256894_.m_203636_(ResourceKey.m_135785_(BuiltInRegistries.f_256894_.m_123023_(), soundPath)).orElseThrow(() -> new IllegalArgumentException("Sound not registered in registry: " + soundPath));

            // The packet goes only to this player's connection, at their exact coordinates, with a
            // seed drawn from the level's random source.
            serverPlayer.f_8906_.m_9829_(new ClientboundSoundPacket(soundHolder, SoundSource.PLAYERS, player.m_20185_(), player.m_20186_(), player.m_20189_(), volume, pitch, world.m_213780_().m_188505_()));
        }
        else
        {
            // Broadcasts at the player's block position with a null first argument. requireNonNull
            // turns a null registry result into a NullPointerException.
            world.m_5594_(null, player.m_20183_(), Objects.requireNonNull(BuiltInRegistries.f_256894_.m_7745_(soundPath)), SoundSource.PLAYERS, volume, pitch);
        }
    }
}
