package lannerix.sl.library.execution.task;

/**
 * Implementación base de una corutina frame-based para efectos de habilidades.
 *
 * <p>Usá esta clase cuando necesites pasos secuenciales (timeline, estados,
 * animaciones por ticks, etc.) en vez de ejecutar todo en un solo frame.</p>
 *
 * <p>El ciclo de vida general es:</p>
 * <ol>
 *   <li>{@link #onInitiate()} en el primer frame activo.</li>
 *   <li>{@link #run()} por frame, con soporte de {@link #waitTicks(int)}.</li>
 *   <li>{@link #onFinish()} cuando el gestor remueve la corutina.</li>
 * </ol>
 *
 * @see Coroutine gestor global de corutinas por lado lógico.
 */
public abstract class CoroutineTask {

    private int waitTicks = 0;
    private boolean initiated = false;
    private boolean finished = false;
    private Runnable onInitiateCallback;
    private Runnable onFinishCallback;

    /**
     * Devuelve {@code true} mientras el proceso debe seguir corriendo.
     *
     * @return {@code false} cuando la corutina ya completó sus pasos.
     */
    public boolean update() {
        // While waiting, each update only counts down and reports the task as alive. After
        // waitTicks(3), run is skipped for the next 3 updates and resumes on the 4th.
        if (waitTicks > 0) {
            waitTicks--;
            return true;
        }

        // onInitiate and its callback run once, in the same update as the first run. A wait set
        // before the first update delays them too.
        if (!initiated) {
            initiated = true;
            onInitiate();
            if (onInitiateCallback != null) onInitiateCallback.run();
        }

        return run();
    }

    /**
     * Corre un frame de trabajo. Este debe retornar {@code false} cuando termina.
     *
     * @return {@code true} si la corutina debe continuar en el siguiente frame.
     */
    protected abstract boolean run();

    /**
     * Pausa la ejecución de esta corutina por la cantidad de ticks indicada.
     */
    protected void waitTicks(int ticks) {
        // Overwrites any pending wait rather than adding to it. Zero or negative means no wait.
        this.waitTicks = ticks;
    }

    /** Hook opcional al iniciar la primera ejecución. */
    protected void onInitiate() {}

    /** Hook opcional al finalizar la corutina. */
    protected void onFinish() {}

    /**
     * Registra un callback adicional para el hook {@link #onInitiate()}.
     *
     * @param callback acción secundaria de inicio.
     * @return la misma instancia para encadenar configuración.
     */
    public final CoroutineTask onInitiate(Runnable callback) {
        this.onInitiateCallback = callback;
        return this;
    }

    /**
     * Registra un callback adicional para el hook {@link #onFinish()}.
     *
     * @param callback acción secundaria de finalización.
     * @return la misma instancia para encadenar configuración.
     */
    public final CoroutineTask onFinish(Runnable callback) {
        this.onFinishCallback = callback;
        return this;
    }

    void notifyFinish() {
        // The flag makes the finish hooks run at most once, even if the task is completed again.
        if (!finished) {
            finished = true;
            onFinish();
            if (onFinishCallback != null) onFinishCallback.run();
        }
    }
}
