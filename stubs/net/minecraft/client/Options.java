// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92095_ = new KeyMapping("key.use", "Right Button", "key.categories.gameplay");
    /**
     * Holds nine mappings with fixed labels, whereas the game's list also has hotbar, chat, drop
     * and other keys, with bindings read from its options file.
     */
    public final KeyMapping[] f_92059_ = {
            new KeyMapping("key.attack", "Left Button", "key.categories.gameplay"),
            f_92095_,
            new KeyMapping("key.forward", "W", "key.categories.movement"),
            new KeyMapping("key.left", "A", "key.categories.movement"),
            new KeyMapping("key.back", "S", "key.categories.movement"),
            new KeyMapping("key.right", "D", "key.categories.movement"),
            new KeyMapping("key.jump", "Space", "key.categories.movement"),
            new KeyMapping("key.sneak", "Left Shift", "key.categories.movement"),
            new KeyMapping("key.inventory", "E", "key.categories.inventory")
    };
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
