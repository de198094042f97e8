package lannerix.sl.library.execution.policy;

import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Enum representing logical execution sides.
 * <p>
 * Used to determine whether an operation should only run on the
 * client physical side or dedicated server physical side. Checks are performed
 * by the runtime environment.
 */
public enum LogicalPolicy {

    /**
     * Executes only when running on the physical client side.
     */
    LOGICAL_CLIENT {
        @Override
        public boolean isValidSide() {
            // Depends on the distribution the game was loaded as, not on which thread or level is
            // calling.
            return FMLEnvironment.dist.isClient();
        }
    },

    /**
     * Executes only when running on a dedicated server.
     */
    DEDICATED_SERVER {
        @Override
        public boolean isValidSide() {
            // On a physical client this is false, even while it hosts an integrated server.
            return FMLEnvironment.dist.isDedicatedServer();
        }
    },

    /**
     * Allows execution regardless of the side (client or server).
     */
    BOTH {
        @Override
        public boolean isValidSide() {
            // Always true, so the task runs on any distribution.
            return true;
        }
    };

    /**
     * Checks if the current side matches this policy.
     *
     * @return true if the current side is valid for this policy
     */
    public abstract boolean isValidSide();
}
