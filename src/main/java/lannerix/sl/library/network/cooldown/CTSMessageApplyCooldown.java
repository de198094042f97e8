/*
 * Client-to-server request that puts a cooldown on the item in one of the sender's equipment
 * slots. The slot travels as its enum ordinal and the cooldown as a tick count, written and read
 * as two ints in the same order. On the server the ordinal is range-checked and mapped back to a
 * slot, and the stack there gets the cooldown.
 */
package lannerix.sl.library.network.cooldown;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CTSMessageApplyCooldown {
    /**
     * Ordinal of the EquipmentSlot; mapped back through EquipmentSlot.values() on the server.
     */
    private final int slotOrdinal;
    private final int cooldownTicks;

    public CTSMessageApplyCooldown(EquipmentSlot slot, int cooldownTicks) {
        this.slotOrdinal = slot.ordinal();
        this.cooldownTicks = cooldownTicks;
    }

    public CTSMessageApplyCooldown(FriendlyByteBuf buf) {
        this.slotOrdinal = buf.readInt();
        this.cooldownTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(slotOrdinal);
        buf.writeInt(cooldownTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork runs the lambda on the main server thread, where player state is read and
        // changed.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The ordinal comes from the client, so it is checked before indexing values(); for
            // example -1 or values().length is ignored rather than throwing.
            if (player != null && slotOrdinal >= 0 && slotOrdinal < EquipmentSlot.values().length) {
                EquipmentSlot slot = EquipmentSlot.values()[slotOrdinal];
                ItemStack stack = player.m_6844_(slot);

                if (!stack.m_41619_()) {
                    player.m_36335_().m_41524_(stack.m_41720_(), cooldownTicks);
                }
            }
        });
        // Marked handled at once; the queued work runs later.
        context.setPacketHandled(true);
    }
}
