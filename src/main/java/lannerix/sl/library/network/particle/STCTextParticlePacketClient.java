/*
 * Builds a TextParticle in the current client level from the packet fields and hands it to
 * TextParticleSystem; a null scale is passed through as is. With no level loaded the packet is
 * dropped.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.client.particle.TextParticle;
import lannerix.sl.library.client.particle.TextParticleSystem;

public class STCTextParticlePacketClient {
    public static void handleTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;

        if (level != null) {
            TextParticle particle = new TextParticle(level, x, y, z, text, color, lifetime, scale);

            TextParticleSystem.addParticle(particle);
        }
    }

}
