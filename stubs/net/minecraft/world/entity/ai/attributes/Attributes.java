// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only attack damage and attack speed exist here, unlike vanilla's full attribute set.
 */
public class Attributes {
    public static final Attribute f_22281_ = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute f_22283_ = register("generic.attack_speed", 4.0, 0.0, 1024.0);

    private static Attribute register(String id, double defaultValue, double min, double max) {
        return BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation("minecraft", id),
                new Attribute("attribute.name." + id, defaultValue, min, max));
    }

    public static void bootstrap() {
    }
}
