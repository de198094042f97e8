// Stand-in for net.minecraftforge.eventbus.api.Event (Forge 1.20.1): base of all events; any event may be canceled here.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Forge throws for events not marked cancelable; this stub accepts cancellation on any event.
     */
    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
