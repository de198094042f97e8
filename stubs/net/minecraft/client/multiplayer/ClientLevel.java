// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<AddedParticle> particles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    /**
     * Only records the particle in a list, whereas the real ClientLevel hands it to the level
     * renderer to spawn.
     */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new AddedParticle(options, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    public record AddedParticle(ParticleOptions options, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
    }
}
