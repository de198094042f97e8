package lannerix.sl.library.execution.task;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * Motor de ejecución por fases de frame (tick-based coroutines).
 *
 * <p>Las corutinas avanzan un paso <em>por frame</em> y son ideales para
 * mecánicas de habilidades donde necesitas efectos progresivos, duraciones
 * por ticks o control de estados secuenciales.</p>
 *
 * <p>Permite asociar corutinas a un propietario y detenerlas de forma
 * selectiva sin romper el resto del ciclo.</p>
 *
 * @see CoroutineTask base para armar corutinas paso a paso.
 */
public enum Coroutine {

    /**
     * CLIENT and SERVER share the same logic and differ only in which map they use, so each side's
     * tasks are ticked and stopped separately.
     */
    CLIENT {
        @Override public void start(CoroutineTask task) { startInSet(ACTIVE_CLIENT_TASKS, null, task); }
        @Override public void start(ICoroutineOwner owner, CoroutineTask task) { startInSet(ACTIVE_CLIENT_TASKS, owner, task); }
        @Override public void tick() { tickSet(ACTIVE_CLIENT_TASKS); }
        @Override public void stop() { stopSet(ACTIVE_CLIENT_TASKS); }
        @Override public void stopOwner(ICoroutineOwner owner) { stopByOwner(ACTIVE_CLIENT_TASKS, owner); }
        @Override public void stopAs(CoroutineTask task) { stopTask(ACTIVE_CLIENT_TASKS, task); }
        @Override public void stopIf(Predicate<CoroutineTask> predicate) { stopWhere(ACTIVE_CLIENT_TASKS, predicate); }
    },

    SERVER {
        @Override public void start(CoroutineTask task) { startInSet(ACTIVE_SERVER_TASKS, null, task); }
        @Override public void start(ICoroutineOwner owner, CoroutineTask task) { startInSet(ACTIVE_SERVER_TASKS, owner, task); }
        @Override public void tick() { tickSet(ACTIVE_SERVER_TASKS); }
        @Override public void stop() { stopSet(ACTIVE_SERVER_TASKS); }
        @Override public void stopOwner(ICoroutineOwner owner) { stopByOwner(ACTIVE_SERVER_TASKS, owner); }
        @Override public void stopAs(CoroutineTask task) { stopTask(ACTIVE_SERVER_TASKS, task); }
        @Override public void stopIf(Predicate<CoroutineTask> predicate) { stopWhere(ACTIVE_SERVER_TASKS, predicate); }
    };

    // Active tasks grouped by owner. The outer map uses the owner key, while each
    // entry keeps the owner plus a bucket of running tasks.
    private static final Map<Object, OwnerEntry> ACTIVE_CLIENT_TASKS = new ConcurrentHashMap<>();
    private static final Map<Object, OwnerEntry> ACTIVE_SERVER_TASKS = new ConcurrentHashMap<>();
    /**
     * Key for tasks started without an owner. Its entry has a null owner, so isValid is always
     * true and the bucket is dropped only when empty.
     */
    private static final Object GLOBAL_OWNER = new Object();

    private static final class OwnerEntry {
        final ICoroutineOwner owner;
        final Set<CoroutineTask> tasks = ConcurrentHashMap.newKeySet();

        OwnerEntry(ICoroutineOwner owner) {
            this.owner = owner;
        }

        boolean isValid() {
            return owner == null || owner.isCoroutineOwnerValid();
        }
    }

    private static void startInSet(Map<Object, OwnerEntry> map, @Nullable ICoroutineOwner owner, CoroutineTask task) {
        Object key = owner != null ? owner.getCoroutineOwner() : GLOBAL_OWNER;
        // The first owner seen for a key is kept. Later owners with the same key share this entry
        // and its validity check.
        OwnerEntry entry = map.computeIfAbsent(key, k -> new OwnerEntry(owner));
        // A task already in the bucket is not added or registered on the bus again.
        if (entry.tasks.add(task)) {
            registerEventTask(task);
        }
    }

    private static void tickSet(Map<Object, OwnerEntry> map) {
        if (map.isEmpty()) return;
        map.entrySet().removeIf(mapEntry -> {
            OwnerEntry entry = mapEntry.getValue();
            // An invalid owner has all its tasks finished without giving them another update.
            if (!entry.isValid()) {
                entry.tasks.forEach(Coroutine::completeTask);
                entry.tasks.clear();
                return true;
            }
            entry.tasks.removeIf(task -> {
                if (!task.update()) {
                    completeTask(task);
                    return true;
                }
                return false;
            });
            // Empty buckets are removed, so a later start for the key builds a fresh entry with
            // the new owner.
            return entry.tasks.isEmpty();
        });
    }

    private static void stopSet(Map<Object, OwnerEntry> map) {
        map.values().forEach(entry -> {
            entry.tasks.forEach(Coroutine::completeTask);
            entry.tasks.clear();
        });
        map.clear();
    }

    private static void stopByOwner(Map<Object, OwnerEntry> map, ICoroutineOwner owner) {
        // Looks up by getCoroutineOwner, so any owner with an equal key stops the whole bucket.
        OwnerEntry entry = map.remove(owner.getCoroutineOwner());
        if (entry != null) {
            entry.tasks.forEach(Coroutine::completeTask);
            entry.tasks.clear();
        }
    }

    private static void stopTask(Map<Object, OwnerEntry> map, CoroutineTask task) {
        // Scans every bucket. A bucket left empty stays in the map until the next tick or stopIf
        // removes it.
        map.values().forEach(entry -> {
            if (entry.tasks.remove(task)) completeTask(task);
        });
    }

    private static void stopWhere(Map<Object, OwnerEntry> map, Predicate<CoroutineTask> predicate) {
        map.entrySet().removeIf(mapEntry -> {
            OwnerEntry entry = mapEntry.getValue();
            entry.tasks.removeIf(task -> {
                if (predicate.test(task)) {
                    completeTask(task);
                    return true;
                }
                return false;
            });
            // Any empty bucket is dropped here, not only the ones this predicate emptied.
            return entry.tasks.isEmpty();
        });
    }

    private static void registerEventTask(CoroutineTask task) {
        if (task instanceof IEventListener listener) {
            listener.getTargetBus().register(task);
        }
    }

    private static void unregisterEventTask(CoroutineTask task) {
        if (task instanceof IEventListener listener) {
            listener.getTargetBus().unregister(task);
        }
    }

    private static void completeTask(CoroutineTask task) {
        // Every removal path goes through here, so the bus registration made at start is always
        // undone alongside the finish hooks.
        unregisterEventTask(task);
        task.notifyFinish();
    }

    /**
     * Encola una nueva corutina en el lado actual.
     *
     * @param task corutina a ejecutar.
     */
    public abstract void start(CoroutineTask task);

    /**
     * Encola una nueva corutina ligada a un dueño válido.
     *
     * @param owner dueño de la corrutina.
     * @param task corutina a ejecutar.
     */
    public abstract void start(ICoroutineOwner owner, CoroutineTask task);

    /**
     * Avanza un frame en todas las corutinas activas del lado.
     */
    public abstract void tick();

    /**
     * Detiene y elimina todas las corutinas activas del lado.
     */
    public abstract void stop();

    /**
     * Detiene únicamente las corutinas ligadas al owner indicado.
     *
     * @param owner dueño objetivo.
     */
    public abstract void stopOwner(ICoroutineOwner owner);

    /**
     * Detiene una corutina específica en el lado.
     *
     * @param task corutina a remover.
     */
    public abstract void stopAs(CoroutineTask task);

    /**
     * Detiene todas las corutinas cuyo predicado retorne {@code true}.
     *
     * @param predicate condición de filtrado.
     */
    public abstract void stopIf(Predicate<CoroutineTask> predicate);
}
