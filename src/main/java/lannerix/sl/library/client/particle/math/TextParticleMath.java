/*
 * Computes random world points around a living entity, mostly from the center and extents of its
 * bounding box, for placing text particles. Each call draws from a RandomSource, usually the
 * target's, so repeated calls scatter. getAdvancedCylindricalEdgePosition combines the others:
 * with an entity it takes the getAperturePoint point on the side facing that entity and spreads it
 * with applyMonitorSpread; without one it falls back to getCylindricalEdgePosition.
 */
package lannerix.sl.library.client.particle.math;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class TextParticleMath {
    protected static Vec3 getRandomEdgePosition(LivingEntity entity) {
        float width = entity.m_20205_() / 2;
        float height = entity.m_20206_() * 1.5f;
        RandomSource random = entity.m_217043_();

        // x and z each get a sign from m_188499_ and a magnitude of width plus 0.2 times
        // m_188501_(); the next m_188499_ call zeroes one of them, so the point sits off one axis
        // only. With width 0.3 and a draw of 0.5, a kept x is ±0.4.
        double x = (random.m_188499_() ? 1 : -1) * (width + (random.m_188501_() * 0.2f));
        double y = random.m_188501_() * height;
        double z = (random.m_188499_() ? 1 : -1) * (width + (random.m_188501_() * 0.2f));

        if (random.m_188499_()) {
            x = 0;
        } else {
            z = 0;
        }

        return new Vec3(entity.m_20185_() + x, entity.m_20186_() + y, entity.m_20189_() + z);
    }

    protected static Vec3 getSmartEdgePosition(LivingEntity target, @Nullable Entity player) {
        AABB boundingBox = target.m_20191_();
        RandomSource random = target.m_217043_();

        double centerX = (boundingBox.f_82288_ + boundingBox.f_82291_) / 2;
        double centerY = (boundingBox.f_82289_ + boundingBox.f_82292_) / 2;
        double centerZ = (boundingBox.f_82290_ + boundingBox.f_82293_) / 2;

        double widthX = boundingBox.f_82291_ - boundingBox.f_82288_;
        double widthZ = boundingBox.f_82293_ - boundingBox.f_82290_;
        double height = boundingBox.f_82292_ - boundingBox.f_82289_;

        // The height offset is (m_188500_()*2 - 1) times 0.4 of the box height; a draw of 0.75
        // lifts the point 0.2 of the height above the center.
        double randomY = centerY + (random.m_188500_() * 2 - 1) * (height * 0.4);

        double x, z;
        if (player != null) {
            Vec3 playerPos = player.m_20182_();
            Vec3 targetPos = target.m_20182_();
            double dx = playerPos.f_82479_ - targetPos.f_82479_;
            double dz = playerPos.f_82481_ - targetPos.f_82481_;
            double length = Math.sqrt(dx * dx + dz * dz);

            // When player and target share the same X and Z, length is 0 and dx, dz stay 0, so the
            // point falls at the center plus jitter only.
            if (length > 0) {
                dx /= length;
                dz /= length;
            }

            // The unit direction is scaled by each half-width separately: a player due +X of a box
            // 0.6 wide gives edgeX 0.3 and edgeZ 0, while at 45 degrees both are about 0.21,
            // inside the box corner.
            double edgeX = dx * (widthX / 2);
            double edgeZ = dz * (widthZ / 2);

            // Jitter on each axis is up to ±variance, and variance is 0.1 plus 0.2 times a draw.
            double variance = 0.1 + random.m_188500_() * 0.2;
            x = edgeX + (random.m_188500_() * 2 - 1) * variance;
            z = edgeZ + (random.m_188500_() * 2 - 1) * variance;
        } else {
            double angle = random.m_188500_() * Math.PI * 2;
            double radiusX = widthX / 2;
            double radiusZ = widthZ / 2;

            // Without a player the angle picks a point on the ellipse whose radii are the box
            // half-widths, then the same jitter is added.
            x = Math.cos(angle) * radiusX;
            z = Math.sin(angle) * radiusZ;

            double variance = 0.1 + random.m_188500_() * 0.2;
            x += (random.m_188500_() * 2 - 1) * variance;
            z += (random.m_188500_() * 2 - 1) * variance;
        }

        return new Vec3(centerX + x, randomY, centerZ + z);
    }

    protected static Vec3 getRandomClusterPosition(LivingEntity entity, double radius, double heightFactor) {
        AABB boundingBox = entity.m_20191_();
        RandomSource random = entity.m_217043_();

        double centerX = (boundingBox.f_82288_ + boundingBox.f_82291_) / 2;
        double centerY = (boundingBox.f_82289_ + boundingBox.f_82292_) / 2;
        double centerZ = (boundingBox.f_82290_ + boundingBox.f_82293_) / 2;

        double x = (random.m_188500_() * 2 - 1) * radius;
        double y = (random.m_188500_() * 2 - 1) * radius * heightFactor;
        double z = (random.m_188500_() * 2 - 1) * radius;

        double distance = Math.sqrt(x * x + y * y + z * z);
        // Components are drawn in a box of half-size radius (radius*heightFactor for y), then
        // pulled back onto the sphere of that radius if farther out; with heightFactor 1 and all
        // three at radius, distance is radius*sqrt(3) and each is divided by sqrt(3).
        if (distance > radius) {
            x *= radius / distance;
            y *= radius / distance;
            z *= radius / distance;
        }

        return new Vec3(centerX + x, centerY + y, centerZ + z);
    }

    protected static Vec3 getCylindricalEdgePosition(LivingEntity target, @Nullable Entity entity,
            double radiusFactor, double verticalSpread, double horizontalOffsetX, double horizontalOffsetZ) {

        AABB boundingBox = target.m_20191_();
        RandomSource random = target.m_217043_();

        double centerX = (boundingBox.f_82288_ + boundingBox.f_82291_) / 2;
        double centerY = (boundingBox.f_82289_ + boundingBox.f_82292_) / 2;
        double centerZ = (boundingBox.f_82290_ + boundingBox.f_82293_) / 2;

        double width = boundingBox.f_82291_ - boundingBox.f_82288_;
        double length = boundingBox.f_82293_ - boundingBox.f_82290_;
        double height = boundingBox.f_82292_ - boundingBox.f_82289_;

        // baseRadius is the half-diagonal of a square with side max(width, length), times
        // radiusFactor; for a 0.6 by 0.6 box and factor 1 it is about 0.42, so the circle passes
        // through the box corners.
        double baseRadius = Math.sqrt(2) * Math.max(width, length) / 2 * radiusFactor;

        double y = centerY + (random.m_188500_() * 2 - 1) * height * verticalSpread;

        double angle;
        if (entity != null) {
            double dx = entity.m_20185_() - centerX;
            double dz = entity.m_20189_() - centerZ;
            // atan2(dz, dx) points the angle from the box center toward the entity, so cos and sin
            // below place the point on the side facing it.
            angle = Math.atan2(dz, dx);
        } else {
            angle = random.m_188500_() * Math.PI * 2;
        }

        // The radius varies by up to 10% either way: a draw of 1 gives 1.1 times baseRadius, a
        // draw of 0 gives 0.9.
        double effectiveRadius = baseRadius + (random.m_188500_() - 0.5) * baseRadius * 0.2;
        double baseX = Math.cos(angle) * effectiveRadius;
        double baseZ = Math.sin(angle) * effectiveRadius;

        double additionalOffsetX = (random.m_188500_() * 2 - 1) * horizontalOffsetX;
        double additionalOffsetZ = (random.m_188500_() * 2 - 1) * horizontalOffsetZ;

        return new Vec3(
                centerX + baseX + additionalOffsetX,
                y,
                centerZ + baseZ + additionalOffsetZ);
    }

    protected static Vec3 getAdvancedCylindricalEdgePosition(LivingEntity target, @Nullable Entity entity,
            double radiusFactor, double horizontalSpread, double verticalSpread, RandomSource random) {

        Vec3 apertureCenter = getAperturePoint(target, entity, radiusFactor);

        Vec3 finalPos;
        // With an entity, verticalSpread is an absolute distance added to the aperture point's
        // center height; without one, the fallback multiplies it by the box height, uses
        // horizontalSpread for both X and Z offsets and draws from the target's RandomSource
        // rather than random.
        if (entity != null) {
            finalPos = applyMonitorSpread(apertureCenter, entity,
                    horizontalSpread, verticalSpread, random);
        } else {
            finalPos = getCylindricalEdgePosition(target, null, radiusFactor,
                    verticalSpread, horizontalSpread, horizontalSpread);
        }

        return finalPos;
    }

    protected static Vec3 getAperturePoint(LivingEntity target, @Nullable Entity entity, double radiusFactor) {
        AABB boundingBox = target.m_20191_();

        double centerX = (boundingBox.f_82288_ + boundingBox.f_82291_) / 2;
        double centerY = (boundingBox.f_82289_ + boundingBox.f_82292_) / 2;
        double centerZ = (boundingBox.f_82290_ + boundingBox.f_82293_) / 2;

        double width = boundingBox.f_82291_ - boundingBox.f_82288_;
        double length = boundingBox.f_82293_ - boundingBox.f_82290_;

        double baseRadius = Math.sqrt(2) * Math.max(width, length) / 2 * radiusFactor;

        double angle;
        if (entity != null) {
            double dx = entity.m_20185_() - centerX;
            double dz = entity.m_20189_() - centerZ;
            angle = Math.atan2(dz, dx);
        } else {
            angle = target.m_217043_().m_188500_() * Math.PI * 2;
        }

        double x = centerX + Math.cos(angle) * baseRadius;
        double y = centerY;
        double z = centerZ + Math.sin(angle) * baseRadius;

        return new Vec3(x, y, z);
    }

    // Spreads the point on the plane facing the entity: sideways along the horizontal perpendicular, and vertically.
    protected static Vec3 applyMonitorSpread(Vec3 aperturePoint, Entity entity,
            double horizontalSpread, double verticalSpread, RandomSource random) {

        // toEntity keeps only the horizontal direction from the aperture point to the entity, so
        // the spread plane stays vertical even when the entity is above or below.
        Vec3 toEntity = new Vec3(
                entity.m_20185_() - aperturePoint.f_82479_,
                0,
                entity.m_20189_() - aperturePoint.f_82481_).m_82541_();

        Vec3 worldUp = new Vec3(0, 1, 0);
        Vec3 perpendicular = toEntity.m_82537_(worldUp).m_82541_();

        // Each spread draw is (m_188500_()*2 - 1) times its limit; a draw of 0.25 with
        // horizontalSpread 0.4 moves the point 0.2 to the side opposite perpendicular.
        double randomHorizontal = (random.m_188500_() * 2 - 1) * horizontalSpread;
        double randomVertical = (random.m_188500_() * 2 - 1) * verticalSpread;

        Vec3 offset = perpendicular.m_82490_(randomHorizontal)
                .m_82549_(worldUp.m_82490_(randomVertical));

        return aperturePoint.m_82549_(offset);
    }
}
