// Stand-in for net.minecraftforge.client.event.ScreenEvent (Forge 1.20.1): only Render.Post, posted by the host after a screen is drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public static class Render extends ScreenEvent {
        /**
         * No screen, graphics or mouse position here, unlike Forge's.
         */
        public static class Post extends Render {
        }
    }
}
