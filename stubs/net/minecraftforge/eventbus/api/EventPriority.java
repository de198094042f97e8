// Stand-in for net.minecraftforge.eventbus.api.EventPriority (Forge 1.20.1): listeners run in this order.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
