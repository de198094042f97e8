package lannerix.sl.library.network.task;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.library.execution.task.ITickTask;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.execution.task.TickTaskRegistry;

/**
 * <p><strong>STCTickTask</strong> defines a standardized network packet
 * for transmitting time-based execution instructions
 * from the <strong>Server</strong> to the <strong>Client</strong> (Server To Client).</p>
 *
 * <p>The packet contains a unique identifier string ({@code eventId})
 * and a {@link Consumer} responsible for serializing
 * any additional task-specific data into a {@link FriendlyByteBuf}.</p>
 */
public record STCTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter, ITickTask tickEvent) {

    public STCTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter) {
        this(eventId, dataWriter, null);
    }

    /**
     * Encodes the packet for sending from server to client.
     * <ul>
     *   <li>Writes the event identifier ({@code eventId}).</li>
     *   <li>Executes the serialization logic defined by {@code dataWriter} to pack any parameters.</li>
     * </ul>
     *
     * @param packet The {@code STCTickTask} instance to be encoded.
     * @param buffer The {@link FriendlyByteBuf} to be written to.
     */
    public static void encode(STCTickTask packet, FriendlyByteBuf buffer) {
        // The id must come first. decode reads it and then hands the rest of the buffer to
        // TickTaskRegistry, so dataWriter has to write exactly what the registry reads for that
        // id.
        buffer.m_130070_(packet.eventId);
        packet.dataWriter.accept(buffer);
    }

    /**
     * Decodes the packet and prepares the {@link ITickTask} instance on the client.
     * <ul>
     *   <li>Reads the {@code eventId}.</li>
     *   <li>Retrieves the task from {@link TickTaskRegistry} using the ID and the remaining buffer data.</li>
     *   <li>Returns a new {@link STCTickTask} instance ready for client-side execution.</li>
     * </ul>
     *
     * @param buffer The {@link FriendlyByteBuf} containing the incoming data.
     * @return A new {@link STCTickTask} instance with the resolved tick event.
     */
    public static STCTickTask decode(FriendlyByteBuf buffer) {

        String id = buffer.m_130277_();
        // The registry reads the task's parameters from the same buffer, right after the id.
        ITickTask event = TickTaskRegistry.get(id, buffer);

        // Decoded packets get a no-op writer, so encoding one again would write only the id and
        // lose the task's data.
        return new STCTickTask(id, buf -> {
        }, event);
    }

    /**
     * Handles the packet on the client.
     * <ul>
     *   <li>Schedules the execution of the {@link ITickTask} on the <strong>Client Thread</strong>
     *       using {@link NetworkEvent.Context#enqueueWork(Runnable)}.</li>
     *   <li>Uses {@link TickTask#CLIENT} to ensure execution occurs on the client-side task manager.</li>
     * </ul>
     *
     * @param packet           The {@code STCTickTask} instance containing the event to be scheduled.
     * @param contextSupplier  A {@link Supplier} providing the {@link NetworkEvent.Context}.
     */
    public static void handle(STCTickTask packet, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            // A null task is skipped without error.
            if (packet.tickEvent != null)
                TickTask.CLIENT.start(packet.tickEvent);
        });

        // Marked handled at once; the task starts later on the client thread.
        context.setPacketHandled(true);
    }

}
