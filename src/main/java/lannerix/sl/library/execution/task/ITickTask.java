package lannerix.sl.library.execution.task;

/**
 * Contrato para tareas independientes que avanzan con cada tick global.
 *
 * <p>Se ejecuta por frame (no por owner), ideal para efectos que viven
 * fuera de la lógica de corutinas.</p>
 *
 * @see TickTask gestor global de tareas de tick para ambos lados.
 */
public interface ITickTask {

    /**
     * Ejecuta un tick y decide si la tarea sigue viva.
     *
     * @return {@code true} para continuar en el siguiente tick;
     *         {@code false} para remover la tarea.
     */
    boolean execute();

    /** Hook opcional llamado una sola vez al iniciar la tarea. */
    default void onInitiate() {}

    /** Hook opcional llamado una sola vez cuando la tarea finaliza. */
    default void onFinish() {}
}
