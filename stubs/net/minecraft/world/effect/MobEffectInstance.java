// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    // One tick of time; false once the effect has run out.
    public boolean tick() {
        // Only counts down, while the game's tick also applies the effect each tick to the entity
        // it is given.
        if (duration == INFINITE_DURATION) return true;
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + (duration == INFINITE_DURATION ? "infinite" : duration)
                + (ambient ? ", Ambient" : "") + (visible ? "" : ", Particles: false") + (showIcon ? "" : ", Show Icon: false");
    }
}
