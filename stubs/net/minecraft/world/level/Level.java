// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1): entities, game time, rain and a set of solid blocks (the world is otherwise empty).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    private long gameTime;
    private boolean raining;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.tick();
        }
    }

    public void addEntity(Entity entity) {
        if (entity.m_9236_() != this) throw new IllegalArgumentException("Entity belongs to another level: " + entity);
        if (!entities.contains(entity)) {
            entities.add(entity);
            entity.onAddedToWorld();
        }
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) entity.onRemovedFromWorld();
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public void setSolidBlock(BlockPos pos, boolean solid) {
        if (solid) solidBlocks.add(pos);
        else solidBlocks.remove(pos);
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * This is always the overworld key, whatever the level; the game returns the level's own
     * dimension.
     */
    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /**
     * The biome is ignored here: while it rains, a pos counts as wet if no solid block sits at or
     * above it in its column, while the game also requires a biome whose precipitation is rain.
     */
    public boolean m_46758_(BlockPos pos) {
        if (!raining) return false;
        return solidBlocks.stream().noneMatch(b -> b.m_123341_() == pos.m_123341_() && b.m_123343_() == pos.m_123343_()
                && b.m_123342_() >= pos.m_123342_());
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, pos, sound, source, volume, pitch));
    }

    /**
     * Every set block is treated as a full cube, and the context's block and fluid modes are
     * ignored; the game traces block by block using each block's own shape.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        BlockPos start = BlockPos.containing(from.f_82479_, from.f_82480_, from.f_82481_);
        if (solidBlocks.contains(start)) return new BlockHitResult(from, start, false);
        BlockHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : solidBlocks) {
            AABB box = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
            Optional<Vec3> hit = box.m_82371_(from, to);
            if (hit.isPresent() && hit.get().m_82554_(from) < bestDistance) {
                bestDistance = hit.get().m_82554_(from);
                best = new BlockHitResult(hit.get(), pos, false);
            }
        }
        return best != null ? best : new BlockHitResult(to, BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_), true);
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        return m_6443_(Entity.class, area, e -> e != except && !e.m_5833_());
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> !e.m_5833_());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public record PlayedSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
