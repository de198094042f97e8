/*
 * Contract for spawning particles in a level at a position with a velocity.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IParticleEmitterPacket {
    void emit(Level level, Vec3 pos, Vec3 velocity);
}
