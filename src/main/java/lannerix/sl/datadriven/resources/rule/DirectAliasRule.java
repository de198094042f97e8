/*
 * Redirect rule for one exact location: matches only a location equal to from, and map always
 * returns to regardless of its input.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public record DirectAliasRule(
        ResourceLocation from,
        ResourceLocation to
) implements ResourceRedirectRule {

    @Override
    public boolean matches(ResourceLocation loc) {
        return loc.equals(from);
    }

    @Override
    public ResourceLocation map(ResourceLocation loc) {
        return to;
    }
}
