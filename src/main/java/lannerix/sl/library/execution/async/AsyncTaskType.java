package lannerix.sl.library.execution.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import lannerix.sl.library.annotations.ThreadSafe;

/**
 * The background pools {@link AsyncTasks} runs on: a cached pool for light tasks and a fixed pool for heavy ones.
 * A pool is created on first use and again after it was shut down.
 */
@ThreadSafe
public enum AsyncTaskType {
    LIGHT {
        @Override
        protected ExecutorService create() {
            return Executors.newCachedThreadPool(daemon("SL-LightAsync"));
        }
    },
    HEAVY {
        @Override
        protected ExecutorService create() {
            return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() / 2), daemon("SL-HeavyAsync"));
        }
    };

    private ExecutorService executor;

    protected abstract ExecutorService create();

    public synchronized ExecutorService executor() {
        if (executor == null || executor.isShutdown()) {
            executor = create();
        }
        return executor;
    }

    public synchronized void shutDownAsyncExecutor() {
        if (executor == null) return;
        executor.shutdown();
        try {
            if (!executor.awaitTermination(3, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread t = new Thread(runnable);
            t.setName(name);
            t.setDaemon(true);
            return t;
        };
    }
}
