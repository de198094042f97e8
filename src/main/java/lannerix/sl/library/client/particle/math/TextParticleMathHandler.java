/*
 * Turns a chosen placement strategy and a bundle of entity and numeric inputs into a Vec3 for a
 * text particle. posGenerator switches on PosGeneratorType and hands the TextParticleMathPacket to
 * one private adapter per strategy. Each adapter reads only the fields it needs, throws
 * OutrangePacketException when a required numeric key is null, and leaves the geometry to
 * TextParticleMath. The packet is an immutable record and nothing is kept between calls, so one
 * packet can be reused with different strategies.
 */
package lannerix.sl.library.client.particle.math;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.exceptions.OutrangePacketException;

public class TextParticleMathHandler {

    /**
     * Each of the five PosGeneratorType constants maps to one adapter, and the default arm throws
     * OutrangePacketException. A null posType fails in the switch itself, before any adapter runs.
     */
    public static Vec3 posGenerator(PosGeneratorType posType, TextParticleMathPacket mathPacket) {
        return switch (posType) {
            case RANDOM_EDGE -> getRandomEdge(mathPacket);
            case SMART_EDGE -> getSmartEdge(mathPacket);
            case RANDOM_CLUSTER -> getRandomCluster(mathPacket);
            case CYLINDRICAL_EDGE -> getCylindricalEdge(mathPacket);
            case ADVANCED_CYLINDRICAL_EDGE -> getAdvancedCylindricalEdge(mathPacket);
            default -> throw new OutrangePacketException("Parameterization attempt out of range");
        };
    }

    /**
     * Needs only the target entity, so the attacker and all three keys may be null for this
     * strategy.
     */
    private static Vec3 getRandomEdge(TextParticleMathPacket mathPacket) {
        LivingEntity targetEntity = mathPacket.targetEntity();
        return TextParticleMath.getRandomEdgePosition(targetEntity);
    }
    /**
     * Reads the target and the attacker only, so the three numeric keys may be null here. The
     * attacker is passed on as it is, including when the packet holds null.
     */
    private static Vec3 getSmartEdge(TextParticleMathPacket mathPacket) {
        LivingEntity targetEntity = mathPacket.targetEntity();
        Entity attackerEntity = mathPacket.attackerEntity();
        return TextParticleMath.getSmartEdgePosition(targetEntity, attackerEntity);
    }
    private static Vec3 getRandomCluster(TextParticleMathPacket mathPacket) {
        LivingEntity targetEntity = mathPacket.targetEntity();
        Double radiusKey = mathPacket.radiusKey();
        Double verticalKey = mathPacket.verticalKey();

        // Missing keys are gathered before throwing, so one exception reports every null at once;
        // with both keys null, the message carries both markers one after the other. horizontalKey
        // is not used by this strategy and is not checked.
        StringBuilder missingParams = new StringBuilder();
        if (radiusKey == null) missingParams.append("[radiusKey = Null]");
        if (verticalKey == null) missingParams.append("[verticalKey] = Null");

        if (!missingParams.isEmpty()) {
            throw new OutrangePacketException("Random Cluster particle generation does not tolerate null params: " +
                    missingParams);
        }

        return TextParticleMath.getRandomClusterPosition(targetEntity, radiusKey, verticalKey);
    }
    private static Vec3 getCylindricalEdge(TextParticleMathPacket mathPacket) {

        LivingEntity targetEntity = mathPacket.targetEntity();
        Entity attackerEntity = mathPacket.attackerEntity();
        Double radiusKey = mathPacket.radiusKey();
        Double verticalKey = mathPacket.verticalKey();
        Double horizontalKey = mathPacket.horizontalKey();

        // All three keys are required here. A packet with only radiusKey set fails with the
        // verticalKey and horizontalKey markers listed together in one message.
        StringBuilder missingParams = new StringBuilder();
        if (radiusKey == null) missingParams.append("[radiusKey = Null]");
        if (verticalKey == null) missingParams.append("[verticalKey] = Null");
        if (horizontalKey == null) missingParams.append("[horizontalKey] = Null");

        if (!missingParams.isEmpty()) {
            throw new OutrangePacketException("Cylindrical Edge particle generation does not tolerate null params: " +
                    missingParams);
        }

        return TextParticleMath.getCylindricalEdgePosition(targetEntity, attackerEntity, radiusKey,
                verticalKey, horizontalKey, horizontalKey);
    }
    private static Vec3 getAdvancedCylindricalEdge(TextParticleMathPacket mathPacket) {

        LivingEntity targetEntity = mathPacket.targetEntity();
        Entity attackerEntity = mathPacket.attackerEntity();
        Double radiusKey = mathPacket.radiusKey();
        Double verticalKey = mathPacket.verticalKey();
        Double horizontalKey = mathPacket.horizontalKey();

        StringBuilder missingParams = new StringBuilder();
        if (radiusKey == null) missingParams.append("[radiusKey = Null]");
        if (verticalKey == null) missingParams.append("[verticalKey] = Null");
        if (horizontalKey == null) missingParams.append("[horizontalKey] = Null");

        if (!missingParams.isEmpty()) {
            throw new OutrangePacketException("Advanced Cylindrical Edge particle generation does not tolerate null params: " +
                    missingParams);
        }

        // The arguments go in the order radius, horizontal, vertical, unlike the cylindrical call
        // above, which passes vertical before horizontal. The last argument is taken from the
        // target entity itself rather than from the packet.
        return TextParticleMath.getAdvancedCylindricalEdgePosition(targetEntity, attackerEntity, radiusKey,
                horizontalKey, verticalKey, mathPacket.targetEntity().m_217043_());
    }

    /**
     * Selects which adapter posGenerator runs. RANDOM_EDGE and SMART_EDGE need no numeric keys,
     * RANDOM_CLUSTER needs radius and vertical, and both cylindrical kinds need all three.
     */
    public enum PosGeneratorType {
        RANDOM_EDGE,
        SMART_EDGE,
        RANDOM_CLUSTER,
        CYLINDRICAL_EDGE,
        ADVANCED_CYLINDRICAL_EDGE
    }

    /**
     * Carries every input that any strategy might use. Only targetEntity is read by every adapter,
     * and which nullable fields must be set depends on the chosen PosGeneratorType.
     */
    public record TextParticleMathPacket(@NotNull LivingEntity targetEntity,
                                         @Nullable Entity attackerEntity,
                                         @Nullable Double radiusKey,
                                         @Nullable Double verticalKey,
                                         @Nullable Double horizontalKey){}

}
