package lannerix.sl.library.execution.policy;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.SLLibrary;

public enum ErrorPolicy
{
    /**
     * Disregards the errors. You must manually handle your errors.<br>
     * Just returns the given result unchanged.
     * */
    IGNORE
    {
        // Hands back the same result object.
        @Override
        public <T> ResultProtocol<T> handle(String taskID, ResultProtocol<T> result)
        {
            return result;
        }
    },

    /**
     * Id based Depurator of Exceptions. It is useful for when need to be tracked over a big scale of tasks but you don't know exactly where it can fail.<br>
     * Errors are reported on {@link SLLibrary#LOGGER}. Only one report per task ID is done until the task recovers.
     * */
    DEPURATE
    {
        // Holds IDs with a logged, unrecovered failure; this bounds logging to one report per ID.
        private final Set<String> LOGGED_ERRORS = ConcurrentHashMap.newKeySet();

        @Override
        public <T> ResultProtocol<T> handle(String taskID, ResultProtocol<T> result)
        {
            // Without an ID there is no key to track, so results pass through unlogged.
            if (taskID == null || taskID.isEmpty())
            {
                return result;
            }

            if (result.isFailure())
            {
                // add() succeeds only for the first failure since the last recovery; later
                // failures of the same ID are not logged.
                if (LOGGED_ERRORS.add(taskID))
                {
                    Exception exception = result.getError().orElse(null);

                    // The ID stays marked here too, so later failures with an exception are not
                    // logged until a success clears it.
                    if (exception == null)
                    {
                        SLLibrary.LOGGER.error(
                                "[Error Policy] Task '{}' failed critically but no exception was available.",
                                taskID
                        );
                        return result;
                    }

                    SLLibrary.LOGGER.error(getErrorMessage(taskID, exception), exception);
                }
            }
            else if (LOGGED_ERRORS.remove(taskID))
            {
                // Logged only when the ID had a recorded failure; plain successes log nothing.
                SLLibrary.LOGGER.info("[SL Library] Task '{}' has recovered after previous failures...", taskID);
            }

            return result;

        }
    };

    @NotNull
    private static String getErrorMessage(String taskID, Exception exception)
    {
        // Only one level is unwrapped. E.g. RunnableConditionalException caused by IOException
        // reports the IOException's message; a deeper chain is not followed.
        Throwable rootCause = exception.getCause() != null ? exception.getCause() : exception;

        return """
                
                [SL Library] Runtime task failure detected.
                =================================================================
                Task ID      : %s
                Thread       : %s
                Brief Cause  : %s
                =================================================================
                """.formatted(
                taskID,
                Thread.currentThread().getName(),
                rootCause.getMessage()
        );
    }

    /**
     * <strong>Must notify Errors that arise when trying to act according.</strong><br>
     * Also needs ID for direct and interactable tracking.
     * @param taskId Identifier for Error tracking
     * @param result result layout from execution trial.
     */
    public abstract<T> ResultProtocol<T> handle(String taskId, ResultProtocol<T> result);
}
