package lannerix.sl.library.network.task;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.library.execution.task.ITickTask;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.execution.task.TickTaskRegistry;

/**
 * <p><strong>CTSTickTask</strong> defines a standardized network packet
 * for transmitting time-based execution instructions
 * from the <strong>Client</strong> to the <strong>Server</strong> (Client To Server).</p>
 *
 * <p>The packet contains a unique identifier string ({@code eventId})
 * and a {@link Consumer} responsible for serializing
 * any additional task-specific data into a {@link FriendlyByteBuf}.</p>
 */
public record CTSTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter, ITickTask tickEvent) {

    /**
     * Only decode supplies a tickEvent. The sending side leaves it null because encode uses just
     * eventId and dataWriter.
     */
    public CTSTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter) {
        this(eventId, dataWriter, null);
    }

    /**
     * Encodes the packet for sending from client to server.
     * <ul>
     *   <li>Writes the event identifier ({@code eventId}).</li>
     *   <li>Executes the serialization logic defined by {@code dataWriter} to pack any parameters.</li>
     * </ul>
     *
     * @param packet The {@code CTSTickTask} instance to be encoded.
     * @param buffer The {@link FriendlyByteBuf} to be written to.
     */
    public static void encode(CTSTickTask packet, FriendlyByteBuf buffer) {
        // The id must come first. decode reads it and then hands the rest of the buffer to
        // TickTaskRegistry, so dataWriter has to write exactly what the registry reads for that
        // id.
        buffer.m_130070_(packet.eventId);
        packet.dataWriter.accept(buffer);
    }

    /**
     * Decodes the packet and prepares the {@link ITickTask} instance on the server.
     * <ul>
     *   <li>Reads the {@code eventId}.</li>
     *   <li>Retrieves the task from {@link TickTaskRegistry} using the ID and the remaining buffer data.</li>
     *   <li>Returns a new {@link CTSTickTask} instance ready for server-side execution.</li>
     * </ul>
     *
     * @param buffer The {@link FriendlyByteBuf} containing the incoming data.
     * @return A new {@link CTSTickTask} instance with the resolved tick event.
     */
    public static CTSTickTask decode(FriendlyByteBuf buffer) {

        String id = buffer.m_130277_();
        // The registry reads the task's parameters from the same buffer, right after the id.
        ITickTask event = TickTaskRegistry.get(id, buffer);

        // Decoded packets get a no-op writer, so encoding one again would write only the id and
        // lose the task's data.
        return new CTSTickTask(id, buf -> {
        }, event);
    }

    /**
     * Handles the packet on the server.
     * <ul>
     *   <li>Schedules the execution of the {@link ITickTask} on the <strong>Server Thread</strong>
     *       using {@link NetworkEvent.Context#enqueueWork(Runnable)}.</li>
     *   <li>Uses {@link TickTask#SERVER} to ensure execution occurs on the server-side task manager.</li>
     * </ul>
     *
     * @param packet           The {@code CTSTickTask} instance containing the event to be scheduled.
     * @param contextSupplier  A {@link Supplier} providing the {@link NetworkEvent.Context}.
     */
    public static void handle(CTSTickTask packet, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            // A null task is skipped without error.
            if (packet.tickEvent != null)
                TickTask.SERVER.start(packet.tickEvent);
        });

        // Marked handled at once; the task starts later on the server thread.
        context.setPacketHandled(true);
    }

}
