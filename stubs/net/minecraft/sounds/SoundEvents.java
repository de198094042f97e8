// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1): a few vanilla sounds so the sound registry has entries.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only four sound events; vanilla declares every game sound here.
 */
public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent NOTE_BLOCK_BELL = register("block.note_block.bell");
    public static final SoundEvent UI_BUTTON_CLICK = register("ui.button.click");

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        return BuiltInRegistries.f_256894_.register(id, new SoundEvent(id));
    }

    public static void bootstrap() {
    }
}
