// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1): plain host type, only the members this project calls plus position/look setters for the host.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final Map<Class<?>, EntityType<?>> CLASS_TYPES = new ConcurrentHashMap<>();
    public int f_19797_;
    protected final RandomSource random = RandomSource.create();
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean addedToWorld;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(random.m_188505_(), random.m_188505_());
    }

    public Entity(Level level) {
        this.level = level;
        // This constructor has no counterpart in the game: each subclass gets one cached type
        // named after the class, 0.6 wide and 1.8 tall.
        this.type = CLASS_TYPES.computeIfAbsent(getClass(), c -> new EntityType<>(c.getName(), 0.6F, 1.8F));
        this.uuid = new UUID(random.m_188505_(), random.m_188505_());
    }

    public void tick() {
        f_19797_++;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)) % 360.0F;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public float m_20205_() {
        return type.getWidth();
    }

    public float m_20206_() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return m_20206_() * 0.85F;
    }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    /**
     * partialTick is ignored, so the eye position comes from the current position, where the game
     * blends it with the previous tick's position.
     */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /**
     * This also ignores partialTick and uses only the current angles, unlike the game's blend of
     * old and new rotation.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public float m_20270_(Entity other) {
        return (float) m_20182_().m_82554_(other.m_20182_());
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_5833_() {
        return false;
    }

    public String m_6302_() {
        return uuid.toString();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isAddedToWorld() {
        return addedToWorld;
    }

    public void onAddedToWorld() {
        addedToWorld = true;
    }

    public void onRemovedFromWorld() {
        addedToWorld = false;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_6302_() + "', x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
