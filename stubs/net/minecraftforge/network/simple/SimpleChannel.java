// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge 1.20.1): in-process loopback between the integrated server and the local client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Channel " + name + ": bad or reused message index " + index);
        }
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    // Client to server: handled on the integrated server with the local player's ServerPlayer as sender.
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc == null ? null : mc.m_91092_();
        // With no integrated server or no local player the message is dropped, whereas Forge would
        // send it to a remote server over the client's connection.
        if (server == null || mc.f_91074_ == null) {
            return;
        }
        UUID uuid = mc.f_91074_.m_20148_();
        ServerPlayer sender = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
        deliver(message, new NetworkEvent.Context(sender, server));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            sendToPlayer(message, player);
        }
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc == null ? null : mc.m_91092_();
        if (server != null) {
            server.getPlayerList().getPlayers().stream()
                    .filter(p -> p.f_8906_ != null && p.f_8906_.f_9742_ == connection)
                    .forEach(p -> sendToPlayer(message, p));
        }
    }

    // Server to client: only the local client exists; messages for other players have no receiver.
    private <M> void sendToPlayer(M message, ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            deliver(message, new NetworkEvent.Context(null, mc));
        }
    }

    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<?> out = byType.get(message.getClass());
        if (out == null) {
            throw new IllegalArgumentException("Channel " + name + ": unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buffer.writeByte(out.index());
            encode(out, message, buffer);
            handle(byIndex.get((int) buffer.readUnsignedByte()), buffer, context);
        } finally {
            buffer.release();
        }
    }

    private static <M> void encode(Message<M> message, Object value, FriendlyByteBuf buffer) {
        message.encoder().accept(message.type().cast(value), buffer);
    }

    private static <M> void handle(Message<M> message, FriendlyByteBuf buffer, NetworkEvent.Context context) {
        M decoded = message.decoder().apply(buffer);
        message.handler().accept(decoded, () -> context);
    }
}
