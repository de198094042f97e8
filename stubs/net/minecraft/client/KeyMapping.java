// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final String keyLabel;
    private boolean down;

    // keyLabel is the bound key as the player reads it, e.g. "Right Button".
    public KeyMapping(String name, String keyLabel, String category) {
        this.name = name;
        this.keyLabel = keyLabel;
    }

    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public String m_90860_() {
        return name;
    }

    public Component m_90863_() {
        return Component.m_237113_(keyLabel);
    }
}
