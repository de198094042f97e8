/*
 * Selects living entities around a caster and acts on them. One path takes every living entity in
 * a box around the caster, keeps those facing the caster within an angle that also pass m_142582_,
 * and gives each a MobEffectInstance of MobEffects.f_19610_. The other path, in six overloads,
 * builds a box around the caster's block position, filters it with a TargetMethod predicate, trims
 * the result by m_20270_ distance or by horizontal Math.hypot distance, then runs a caller's
 * Consumer on each survivor. The overloads differ in whether the caster is kept, whether the
 * target itself is dropped, and how distance is trimmed.
 */
package lannerix.sl.library.util.helper.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class EntityHelper {

    /**
     * Aplica efeitos de cegueira em cone frontal.
     *
     * @param caster Jogador que lança a habilidade.
     * @param casterLevel Level em que o jogador está.
     * @param radius Raio de alcance do efeito.
     * @param visionAngle Ângulo de visão em graus.
     * @param durationTicks Tempo de duração do efeito em ticks.
     */
    public static void applyBlindnessToTargets(
            Player caster,
            Level casterLevel,
            double radius,
            float visionAngle,
            int durationTicks) {

        // All targets are gathered before any effect is applied, so applying an effect cannot
        // change which entities are picked.
        List<LivingEntity> entities = getEntitiesLookingAtPlayer(
                caster,
                casterLevel,
                radius,
                visionAngle
        );

        for (LivingEntity entity : entities) {
            // Each target gets its own new MobEffectInstance with the given duration, amplifier 0,
            // ambient false and visible true.
            entity.m_7292_(
                    new MobEffectInstance(
                            MobEffects.f_19610_,
                            durationTicks,
                            0,
                            false,
                            true
                    )
            );
        }
    }

    /**
     * Obtém a lista de entidades que estão a no raio desejado e está olhando para o jogador.
     *
     * @param caster Entidade que lança a habilidade.
     * @param casterLevel Level em que o jogador está.
     * @param radius Raio de alcance do efeito.
     * @param visionAngle Ângulo de visão em graus.
     * @return List<LivingEntity> de entidades que olham para o jogador.
     */
    public static List<LivingEntity> getEntitiesLookingAtPlayer(
            Player caster,
            Level casterLevel,
            double radius,
            float visionAngle) {

        List<LivingEntity> targets = new ArrayList<>();

        // The search box is the caster's m_20191_ box passed through m_82400_(radius); no later
        // distance check is made, so anything in that box can qualify.
        List<LivingEntity> nearby = casterLevel.m_45976_(
                LivingEntity.class,
                caster.m_20191_().m_82400_(radius)
        );

        for (LivingEntity entity : nearby) {

            // Without this skip the caster would still be rejected, because isEntityLookingAt
            // returns false when the two eye points coincide.
            if (entity == caster) continue;

            // Jogadores só são afetados quando o PvP está ativo no servidor
            if (!Objects.requireNonNull(casterLevel.m_7654_()).m_129799_() && entity instanceof Player) continue;

            if (isEntityLookingAt(entity, caster, visionAngle)) {
                targets.add(entity);
            }
        }

        return targets;
    }

    /**
     * Verifica se a entidade está olhando na direção do jogador.
     *
     * @param entity Entidade que pode estar olhando para o jogador.
     * @param caster  Jogador que lança a habilidade.
     * @param maxAngleDegrees Ângulo de visão em graus.
     * @return <code>Boolean</code> de se a entidade está olhando para o jogador.
     */
    private static boolean isEntityLookingAt(
            LivingEntity entity,
            LivingEntity caster,
            float maxAngleDegrees) {

        Vec3 entityEye = entity.m_20299_(1.0F);
        Vec3 casterEye = caster.m_20299_(1.0F);

        Vec3 lookVec = entity.m_20154_().m_82541_();
        Vec3 toTarget = casterEye.m_82546_(entityEye);

        // Below 1.0E-6 the eye points effectively coincide, and the 1.0 / dist on the next step
        // would blow up, so such entities never count.
        double dist = toTarget.m_82553_();
        if (dist < 1.0E-6) return false;

        Vec3 toTargetNorm = toTarget.m_82490_(1.0 / dist);
        double dot = lookVec.m_82526_(toTargetNorm);

        // maxAngleDegrees is measured from the look direction, not across the full cone. Example:
        // 60 gives threshold 0.5, so the dot must exceed 0.5. 90 gives about 0, which accepts
        // anything in front. 180 gives -1, which accepts every direction except exactly behind.
        double threshold = Math.cos(Math.toRadians(maxAngleDegrees));
        if (dot <= threshold) return false;

        // m_142582_ is only consulted after the angle test passes.
        return entity.m_142582_(caster);
    }

    /**
     * The box has side 2 * radius and is centred on the caster's BlockPos, not its exact position.
     * It only pre-selects; the m_20270_ trim below sets the real reach. Example: radius 4 at block
     * (10, 64, 10) gives a box from (6, 60, 6) to (14, 68, 14).
     */
    public static void executeFunctionOnEntitiesAABB(
            LivingEntity caster,
            Level level,
            float radius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - radius, center.m_123342_() - radius, center.m_123343_() - radius,
                center.m_123341_() + radius, center.m_123342_() + radius, center.m_123343_() + radius
        );

        // HOSTILE keeps Enemy instances. SELECTIVE keeps the target and any entity whose m_6095_
        // is the same object as the target's. BOTH is the union of those two. ALL_NO_PLAYER keeps
        // every non-Player, and ALL keeps everything. With a null target, SELECTIVE keeps nothing
        // and BOTH acts like HOSTILE. The caster and entities failing m_6084_ are always dropped
        // first.
        Predicate<LivingEntity> filter = entity -> {

            if (entity == caster || !entity.m_6084_()) return false;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            boolean isSpecific = target != null && (entity == target || entity.m_6095_() == target.m_6095_());
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        // Entities inside the box but with m_20270_ to the caster above radius are removed, so box
        // corners do not count.
        entities.removeIf(e -> e.m_20270_(caster) > radius);

        // function runs only after selection is complete, so any world changes it makes do not
        // affect which entities were picked.
        for (LivingEntity entity : entities) {
            function.accept(entity);
        }
    }

    /**
     * The box uses horizontalRadius on the x and z axes and verticalRadius on y. The trim below
     * looks only at horizontal distance, so the shape is a cylinder whose height is set by the box
     * alone.
     */
    public static void executeFunctionOnEntitiesAABB(
            LivingEntity caster,
            Level level,
            float horizontalRadius,
            float verticalRadius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - horizontalRadius, center.m_123342_() - verticalRadius, center.m_123343_() - horizontalRadius,
                center.m_123341_() + horizontalRadius, center.m_123342_() + verticalRadius, center.m_123343_() + horizontalRadius
        );

        Predicate<LivingEntity> filter = entity -> {

            if (entity == caster || !entity.m_6084_()) return false;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            boolean isSpecific = target != null && (entity == target || entity.m_6095_() == target.m_6095_());
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        // The trim uses Math.hypot of the m_20185_ and m_20189_ differences. Example: with
        // horizontalRadius 3, offsets 2 and 2 give 2.83 and are kept; offsets 3 and 3 give 4.24
        // and are removed, although both lie inside the box.
        entities.removeIf(e -> Math.hypot(e.m_20185_() - caster.m_20185_(), e.m_20189_() - caster.m_20189_()) > horizontalRadius);

        for (LivingEntity entity : entities) {
           function.accept(entity);
        }
    }

    /**
     * Same selection as the sphere-trimmed executeFunctionOnEntitiesAABB, except that the caster
     * is also passed to function.
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(
            LivingEntity caster,
            Level level,
            float radius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - radius, center.m_123342_() - radius, center.m_123343_() - radius,
                center.m_123341_() + radius, center.m_123342_() + radius, center.m_123343_() + radius
        );

        Predicate<LivingEntity> filter = entity -> {

            if (!entity.m_6084_()) return false;
            // The caster is accepted before the target_method switch, so it is included under
            // every mode as long as m_6084_ holds and it survives the distance trim.
            if (entity == caster) return true;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            boolean isSpecific = target != null && (entity == target || entity.m_6095_() == target.m_6095_());
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        entities.removeIf(e -> e.m_20270_(caster) > radius);

        for (LivingEntity entity : entities) {
            function.accept(entity);
        }
    }

    /**
     * Cylinder-shaped variant that includes the caster; the caster's own horizontal offset is 0,
     * so the hypot trim never removes it.
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(
            LivingEntity caster,
            Level level,
            float horizontalRadius,
            float verticalRadius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - horizontalRadius, center.m_123342_() - verticalRadius, center.m_123343_() - horizontalRadius,
                center.m_123341_() + horizontalRadius, center.m_123342_() + verticalRadius, center.m_123343_() + horizontalRadius
        );

        Predicate<LivingEntity> filter = entity -> {

            if (!entity.m_6084_()) return false;
            if (entity == caster) return true;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            boolean isSpecific = target != null && (entity == target || entity.m_6095_() == target.m_6095_());
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        entities.removeIf(e -> Math.hypot(e.m_20185_() - caster.m_20185_(), e.m_20189_() - caster.m_20189_()) > horizontalRadius);

        for (LivingEntity entity : entities) {
            function.accept(entity);
        }
    }

    /**
     * Like executeFunctionOnEntitiesAABB, but the target entity itself is always left out, while
     * entities sharing its m_6095_ can still be chosen.
     */
    public static void executeFunctionOnEntitiesExcluderAABB(
            LivingEntity caster,
            Level level,
            float radius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - radius, center.m_123342_() - radius, center.m_123343_() - radius,
                center.m_123341_() + radius, center.m_123342_() + radius, center.m_123343_() + radius
        );

        Predicate<LivingEntity> filter = entity -> {

            // When target is null, the entity == target test never matches a listed entity, so
            // only the caster and entities failing m_6084_ are dropped here.
            if (entity == caster || entity == target || !entity.m_6084_()) return false;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            // Unlike the other filters, isSpecific does not accept the target itself, since it has
            // already been excluded above.
            boolean isSpecific = target != null && entity.m_6095_() == target.m_6095_();
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        entities.removeIf(e -> e.m_20270_(caster) > radius);

        for (LivingEntity entity : entities) {
            function.accept(entity);
        }
    }

    /**
     * Cylinder-shaped variant of the target-excluding selection: horizontalRadius on x and z,
     * verticalRadius on y, trimmed by horizontal hypot distance.
     */
    public static void executeFunctionOnEntitiesExcluderAABB(
            LivingEntity caster,
            Level level,
            float horizontalRadius,
            float verticalRadius,
            TargetMethod target_method,
            @Nullable LivingEntity target,
            @NotNull Consumer<LivingEntity> function) {

        BlockPos center = caster.m_20183_();

        AABB area = new AABB(
                center.m_123341_() - horizontalRadius, center.m_123342_() - verticalRadius, center.m_123343_() - horizontalRadius,
                center.m_123341_() + horizontalRadius, center.m_123342_() + verticalRadius, center.m_123343_() + horizontalRadius
        );

        Predicate<LivingEntity> filter = entity -> {

            if (entity == caster || entity == target || !entity.m_6084_()) return false;

            boolean isMob = entity instanceof Enemy;
            boolean isNoPlayer = !(entity instanceof Player);
            boolean isSpecific = target != null && entity.m_6095_() == target.m_6095_();
            return switch (target_method) {
                case HOSTILE -> isMob;
                case SELECTIVE -> isSpecific;
                case BOTH -> isMob || isSpecific;
                case ALL_NO_PLAYER -> isNoPlayer;
                case ALL -> true;
            };
        };

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area, filter);

        entities.removeIf(e -> Math.hypot(e.m_20185_() - caster.m_20185_(), e.m_20189_() - caster.m_20189_()) > horizontalRadius);

        for (LivingEntity entity : entities) {
            function.accept(entity);
        }
    }

    public static boolean isInRain(LivingEntity livingEntity) {
        BlockPos pos = livingEntity.m_20183_();
        // The query is made at the position m_6630_(1) returns, not at the entity's own block
        // position.
        pos = pos.m_6630_(1);
        return livingEntity.m_9236_().m_46758_(pos);
    }

    /**
     * Selection modes read by the executeFunction filters. Neither filter variant checks the
     * caster against these modes.
     */
    public enum TargetMethod {
        HOSTILE,
        SELECTIVE,
        BOTH,
        ALL,
        ALL_NO_PLAYER
    }

}
