// Stand-in for net.minecraftforge.network.NetworkEvent (Forge 1.20.1): only the Context handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final Executor receiver;

        // receiver: the receiving side's main-thread loop (the client Minecraft or the integrated server).
        public Context(@Nullable ServerPlayer sender, Executor receiver) {
            this.sender = sender;
            this.receiver = receiver;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, receiver);
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
