package lannerix.sl.library.execution.policy;

import net.minecraft.world.level.Level;

/**
 * Enum representing level-side execution policies, indicating
 * whether the logic should run on the client, server, or both.
 * <p>
 * The side is determined by {@link Level#f_46443_} (isClientSide).
 */
public enum LevelPolicy {
    /**
     * Executes only when the level is on the client side.
     */
    CLIENT {
        @Override
        public boolean isValidSide(Level level) {
            // True only where f_46443_ is set on the given level. It is checked per call, so one
            // policy can answer differently for client and server levels.
            return level.f_46443_;
        }
    },

    /**
     * Executes only when the level is on the server side.
     */
    SERVER {
        @Override
        public boolean isValidSide(Level level) {
            // The exact negation of CLIENT, so every level is valid for exactly one of the two.
            return !level.f_46443_;
        }
    },

    /**
     * Executes regardless of whether the level is client or server side.
     */
    BOTH {
        @Override
        public boolean isValidSide(Level level) {
            // Ignores the level entirely.
            return true;
        }
    };

    /**
     * Each constant supplies its own check. A new constant must override this or it will not
     * compile.
     */
    public abstract boolean isValidSide(Level level);
}
