// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft 1.20.1): who runs a command, with what permission, and where feedback goes.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerPlayer player;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(@Nullable ServerPlayer player, MinecraftServer server, int permissionLevel, Consumer<Component> feedback) {
        this.player = player;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81352_(Component message) {
        feedback.accept(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /**
     * The allowLogging flag is ignored here, while the real CommandSourceStack can also broadcast
     * the message to operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        feedback.accept(message.get());
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return player;
    }
}
