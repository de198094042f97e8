// Stand-in for net.minecraftforge.event.server.ServerStoppingEvent (Forge 1.20.1): posted by the host when the server stops.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
}
