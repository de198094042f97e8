// Stand-in for net.minecraft.util.thread.ReentrantBlockableEventLoop (Minecraft 1.20.1): a task queue the host loop drains each tick.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ReentrantBlockableEventLoop<R extends Runnable> implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReentrantBlockableEventLoop.class);
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final String name;

    protected ReentrantBlockableEventLoop(String name) {
        this.name = name;
    }

    @Override
    public void execute(Runnable task) {
        // Always queued; the game's loop runs the task at once when called from its own thread.
        pending.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pending.poll()) != null) {
            try {
                task.run();
            } catch (Exception e) {
                LOGGER.error("Error executing task on {}", name, e);
            }
        }
    }
}
