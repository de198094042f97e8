/*
 * Redirect contract: matches tests a location, and map gives its replacement.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public interface ResourceRedirectRule {

    boolean matches(ResourceLocation location);

    ResourceLocation map(ResourceLocation original);
}
