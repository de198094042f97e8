/*
 * Matches a location whose m_135827_ value equals from, and maps it to a new location in namespace
 * to that keeps m_135815_ as its path, so only that one part changes.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public record NamespaceRedirectRule(
        String from,
        String to
) implements ResourceRedirectRule {

    @Override
    public boolean matches(ResourceLocation loc) {
        return loc.m_135827_().equals(from);
    }

    @Override
    public ResourceLocation map(ResourceLocation loc) {
        return ResourceLocation.fromNamespaceAndPath(
                to,
                loc.m_135815_()
        );
    }
}
