package lannerix.sl.library.execution.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Motor global para tareas independientes (sin atadura a corutinas).
 *
 * <p>Cada tick ejecuta todas las tareas activas en el lado lógico elegido.
 * Cuando una tarea finaliza, se remueve y se invoca su {@link ITickTask#onFinish()}.</p>
 *
 * <p>Elegí este motor para procesos simples y desacoplados, donde no necesitás
 * vínculo con un owner.</p>
 *
 * @see Coroutine para lógica atada a owner/ciclo de vida.
 */
public enum TickTask {

    /**
     * CLIENT and SERVER keep separate sets. A task started on one side is ticked and stopped only
     * there.
     */
    CLIENT {
        @Override public void start(ITickTask task) {
            if (ACTIVE_CLIENT_TASKS.add(task)) {
                registerEventTask(task);
                // Unlike CoroutineTask, the start hook runs immediately on start, not on the first
                // tick. Adding a task that is already active does nothing.
                task.onInitiate();
            }
        }
        @Override public void tick() { tickSet(ACTIVE_CLIENT_TASKS); }
        @Override public void stop() {
            // Each active task is finished, including bus unregistration, before the set is
            // emptied.
            ACTIVE_CLIENT_TASKS.forEach(TickTask::completeTask);
            ACTIVE_CLIENT_TASKS.clear();
        }
        @Override public void stopAs(ITickTask task) {
            // Only a task still in the set is finished, so stopping it twice calls onFinish once.
            if (ACTIVE_CLIENT_TASKS.remove(task)) completeTask(task);
        }
        @Override public void stopIf(Predicate<ITickTask> predicate) {
            ACTIVE_CLIENT_TASKS.removeIf(task -> {
                if (predicate.test(task)) {
                    completeTask(task);
                    return true;
                }
                return false;
            });
        }
    },

    SERVER {
        @Override public void start(ITickTask task) {
            if (ACTIVE_SERVER_TASKS.add(task)) {
                registerEventTask(task);
                task.onInitiate();
            }
        }
        @Override public void tick() { tickSet(ACTIVE_SERVER_TASKS); }
        @Override public void stop() {
            ACTIVE_SERVER_TASKS.forEach(TickTask::completeTask);
            ACTIVE_SERVER_TASKS.clear();
        }
        @Override public void stopAs(ITickTask task) {
            if (ACTIVE_SERVER_TASKS.remove(task)) completeTask(task);
        }
        @Override public void stopIf(Predicate<ITickTask> predicate) {
            ACTIVE_SERVER_TASKS.removeIf(task -> {
                if (predicate.test(task)) {
                    completeTask(task);
                    return true;
                }
                return false;
            });
        }
    };

    // Concurrent key sets: safe add/remove while a tick is iterating
    private static final Set<ITickTask> ACTIVE_CLIENT_TASKS = ConcurrentHashMap.newKeySet();
    private static final Set<ITickTask> ACTIVE_SERVER_TASKS = ConcurrentHashMap.newKeySet();

    /**
     * A task returning false from execute gets its onFinish in that same tick and is not executed
     * again.
     */
    private static void tickSet(Set<ITickTask> set) {
        if (set.isEmpty()) return;
        set.removeIf(task -> {
            if (!task.execute()) {
                completeTask(task);
                return true;
            }
            return false;
        });
    }

    private static void registerEventTask(ITickTask task) {
        if (task instanceof IEventListener listener) {
            listener.getTargetBus().register(task);
        }
    }

    private static void unregisterEventTask(ITickTask task) {
        if (task instanceof IEventListener listener) {
            listener.getTargetBus().unregister(task);
        }
    }

    /**
     * Every removal path ends here, undoing the bus registration made in start before onFinish
     * runs.
     */
    private static void completeTask(ITickTask task) {
        unregisterEventTask(task);
        task.onFinish();
    }

    /**
     * Inicia una nueva tarea en este lado lógico.
     *
     * @param task tarea frame-based a ejecutar.
     */
    public abstract void start(ITickTask task);

    /** Ejecuta un tick para todas las tareas activas. */
    public abstract void tick();

    /** Detiene y elimina todas las tareas activas de este lado. */
    public abstract void stop();

    /**
     * Detiene una tarea puntual.
     *
     * @param task instancia objetivo.
     */
    public abstract void stopAs(ITickTask task);

    /**
     * Detiene todas las tareas que cumplan la condición.
     *
     * @param predicate filtro de selección.
     */
    public abstract void stopIf(Predicate<ITickTask> predicate);
}
