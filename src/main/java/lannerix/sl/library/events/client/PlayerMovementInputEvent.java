/*
 * Re-posts a Forge MovementInputUpdateEvent received on the client as this library's own
 * InputEvent on MinecraftForge.EVENT_BUS. onPlayerMovementInput hands the work to
 * ExecutionTasks.run together with the SLLibraryConfigFile.getErrorSLLibrary() setting, and
 * playerMovementInputPayload builds the InputEvent and posts it. AInputEvent takes the player,
 * options and input when it is constructed, and listeners read them back through its getters.
 */
package lannerix.sl.library.events.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ExecutionTasks;

@OnlyIn(Dist.CLIENT)
public class PlayerMovementInputEvent {

    @SubscribeEvent
    public static void onPlayerMovementInput(MovementInputUpdateEvent event) {
        ExecutionTasks.run(SLLibraryConfigFile.getErrorSLLibrary(), () ->
                playerMovementInputPayload(event));
    }

    /**
     * Calling this directly bypasses ExecutionTasks.run, so the post happens without whatever
     * handling that wrapper applies.
     */
    public static void playerMovementInputPayload(MovementInputUpdateEvent event) {
        MinecraftForge.EVENT_BUS.post(new PlayerMovementInputEvent.InputEvent(event));
    }

    public static class InputEvent extends PlayerMovementInputEvent.AInputEvent {
        public InputEvent(MovementInputUpdateEvent event) {
            super(event);
        }
    }

    /**
     * Subclasses only forward the source event. Every field is final and set once at construction,
     * so each getter returns the reference captured then.
     */
    public abstract static class AInputEvent extends Event {
        /**
         * Instance field initializers run before the constructor body, so minecraft is already set
         * when the constructor reads f_91066_ from it.
         */
        private final Minecraft minecraft = Minecraft.m_91087_();
        private final Options options;
        private final Player player;
        /**
         * Taken straight from event.getInput() and marked nullable, so listeners must check
         * getInput() for null before using it.
         */
        @Nullable
        private final Input input;

        public AInputEvent(MovementInputUpdateEvent event) {
            this.player = event.getEntity();
            this.options = minecraft.f_91066_;
            this.input = event.getInput();
        }

        public Player getPlayer() {
            return player;
        }

        public Minecraft getMinecraft() {
            return minecraft;
        }

        public Options getOptions() {
            return options;
        }
        @Nullable
        public Input getInput() {
            return input;
        }
    }
}
