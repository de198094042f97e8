// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent (Forge 1.20.1): the local player's connection events.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * No player or connection here, unlike Forge's.
     */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
