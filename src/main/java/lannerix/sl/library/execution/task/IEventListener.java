package lannerix.sl.library.execution.task;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Marca una tarea (corutina o tarea de tick) como listener de eventos de Forge.
 *
 * <p>La clase implementadora puede usar {@code @SubscribeEvent} internamente.
 * Al iniciar la tarea correspondiente, la librería registra automáticamente
 * la instancia en el bus devuelto por {@link #getTargetBus()}.</p>
 */
public interface IEventListener {

    /**
     * Bus de eventos en el que se registrará la tarea.
     *
     * @return bus objetivo a registrar; por defecto {@code MinecraftForge.EVENT_BUS}.
     */
    default IEventBus getTargetBus() {
        // Tasks whose handlers live on another bus override this. The same bus is used for both
        // registering and unregistering.
        return MinecraftForge.EVENT_BUS;
    }
}
