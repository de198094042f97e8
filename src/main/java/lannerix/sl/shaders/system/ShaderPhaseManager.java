/*
 * Times an effect through idle, in, hold and out phases, one step per updateAndGetProgress call,
 * returning progress that rises to 1 in IN, stays at 1 in HOLD and falls in OUT. When OUT ends the
 * state resets and the caller's callback runs; forceOut cuts a running effect short, and getChain
 * builds resource locations under slm_shaders.
 */
package lannerix.sl.shaders.system;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShaderPhaseManager {
    public static ResourceLocation getChain(String key) {
        return ResourceLocation.fromNamespaceAndPath("slm_shaders", key);
    }


    public enum ForceOutMode {
        FROM_CURRENT,
        FROM_PEAK,
        SKIP_HOLD,
        QUEUED
    }

    private enum Phase {
        IDLE,
        IN,
        HOLD,
        OUT
    }

    private Phase currentPhase = Phase.IDLE;
    /**
     * Durations counted in update calls; a holdTime of Integer.MAX_VALUE holds until forced out.
     */
    private int inTime, holdTime, outTime;
    private int phaseElapsed;
    /**
     * Progress returned by the last update, used by FROM_CURRENT to start the fade-out at the same
     * level.
     */
    private float lastProgress = 0f;

    public void trigger(int inTime, int holdTime, int outTime) {
        this.inTime = Math.max(0, inTime);
        this.holdTime = Math.max(0, holdTime);
        this.outTime = Math.max(0, outTime);
        this.phaseElapsed = 0;
        this.lastProgress = 0f;
        // Zero-length phases are skipped, e.g. trigger(0, 5, 10) starts in HOLD and trigger(0, 0,
        // 0) stays idle; negative durations count as 0.
        this.currentPhase = (this.inTime > 0) ? Phase.IN
                : (this.holdTime > 0) ? Phase.HOLD
                : (this.outTime > 0) ? Phase.OUT
                : Phase.IDLE;
    }

    public float updateAndGetProgress(Runnable onTrackFinished) {
        if (currentPhase == Phase.IDLE)
            return 0f;

        // The counter rises before progress is computed, so with inTime 10 the first call returns
        // 0.1 and the tenth returns 1.0 and moves to HOLD.
        phaseElapsed++;
        float progress = 0f;

        switch (currentPhase) {
            case IN -> {
                progress = (inTime == 0) ? 1f : (float) phaseElapsed / inTime;
                if (phaseElapsed >= inTime) {
                    currentPhase = (holdTime > 0) ? Phase.HOLD : Phase.OUT;
                    phaseElapsed = 0;
                }
            }
            case HOLD -> {
                progress = 1f;
                if (holdTime != Integer.MAX_VALUE && phaseElapsed >= holdTime) {
                    currentPhase = Phase.OUT;
                    phaseElapsed = 0;
                    queuedOut = false;
                }
            }
            case OUT -> {
                // E.g. outTime 20: elapsed 5 gives 0.75; at elapsed 20 the manager resets, the
                // callback runs and 0 is returned.
                progress = (outTime == 0) ? 0f : 1f - (float) phaseElapsed / outTime;
                if (phaseElapsed >= outTime) {
                    reset();
                    onTrackFinished.run();
                    return 0f;
                }
            }
        }

        lastProgress = progress;
        return progress;
    }

    private boolean queuedOut = false;

    public void forceOut(ForceOutMode mode) {
        switch (mode) {
            case FROM_CURRENT -> {
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    // Start the fade-out at the point matching the current progress
                    if (currentPhase == Phase.IN && outTime > 0) {
                        // E.g. lastProgress 0.6 and outTime 20 give elapsed 8, so the next update
                        // returns 1 - 9/20 = 0.55.
                        phaseElapsed = Math.round((1f - lastProgress) * outTime);
                    } else {
                        phaseElapsed = 0;
                    }
                    currentPhase = Phase.OUT;
                }
            }
            case FROM_PEAK -> {
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    lastProgress = 1f;
                    phaseElapsed = 0;
                    currentPhase = Phase.OUT;
                }
            }
            case SKIP_HOLD -> {
                if (currentPhase == Phase.IN) {
                    // During IN only the hold is cut: with holdTime 0, the end of IN goes straight
                    // to OUT.
                    holdTime = 0;
                } else if (currentPhase == Phase.HOLD) {
                    phaseElapsed = 0;
                    currentPhase = Phase.OUT;
                }
            }
            case QUEUED -> {
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    queuedOut = true;
                    if (holdTime == Integer.MAX_VALUE) {
                        // An endless hold is replaced by the current step count: from HOLD the
                        // next update enters OUT, and from IN the hold then lasts that many steps;
                        // a finite hold runs in full.
                        holdTime = phaseElapsed;
                    }
                }
            }
        }
    }

    public void forceOut() {
        forceOut(ForceOutMode.FROM_CURRENT);
    }

    public void reset() {
        this.currentPhase = Phase.IDLE;
        this.inTime = this.holdTime = this.outTime = this.phaseElapsed = 0;
        this.lastProgress = 0f;
        this.queuedOut = false;
    }

    public boolean isActive() {
        return currentPhase != Phase.IDLE;
    }
}
