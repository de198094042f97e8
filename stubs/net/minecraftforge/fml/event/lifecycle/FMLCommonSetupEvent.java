// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge 1.20.1): mod-bus setup event with deferred work.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private record Work(Runnable task, CompletableFuture<Void> done) {
    }

    private final List<Work> queued = new ArrayList<>();

    public FMLCommonSetupEvent() {
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queued.add(new Work(work, done));
        return done;
    }

    // Host side: runs the enqueued work in order after the event was posted; the first failure is rethrown at the end.
    public void runEnqueuedWork() {
        RuntimeException failure = null;
        for (Work work : List.copyOf(queued)) {
            try {
                work.task().run();
                work.done().complete(null);
            } catch (RuntimeException e) {
                work.done().completeExceptionally(e);
                failure = failure == null ? e : failure;
            }
        }
        queued.clear();
        if (failure != null) {
            throw failure;
        }
    }
}
