package lannerix.sl.library.execution.policy;

import java.util.function.BooleanSupplier;

import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Enum defining thread execution policies in a Minecraft mod.
 * <p>
 * Supports execution on client or server main thread and provides
 * safe execution helpers tied to the appropriate thread.
 */
public enum ThreadPolicy {

    /**
     * Execution is allowed only on the physical client.
     */
    CLIENT_MAIN_THREAD(FMLEnvironment.dist::isClient),

    /**
     * Execution is always allowed, since a server thread exists on both
     * the dedicated server and the client in single player.
     */
    SERVER_MAIN_THREAD(() -> true);

    /**
     * Evaluated on every call rather than cached as a boolean.
     */
    private final BooleanSupplier condition;

    ThreadPolicy(BooleanSupplier condition) {
        this.condition = condition;
    }

    /**
     * Returns whether the current side matches the thread policy condition.
     *
     * @return true if the current side is valid for this policy.
     */
    public boolean isValidThread() {
        // For CLIENT_MAIN_THREAD, dist is read when the method reference is created during enum
        // initialization, not on each call.
        return condition.getAsBoolean();
    }

    /**
     * Executes the given action on the given event loop if the current side
     * matches this thread policy.
     *
     * @param <T>    the type of the blocking event loop
     * @param thread the event loop (must be client or server as appropriate)
     * @param action the task to execute
     */
    public <T extends ReentrantBlockableEventLoop<?>> void execute(T thread, Runnable action) {
        // When the condition is false, the action is dropped without notice; nothing is queued and
        // nothing is thrown.
        if (condition.getAsBoolean()) thread.execute(action);
    }
}
