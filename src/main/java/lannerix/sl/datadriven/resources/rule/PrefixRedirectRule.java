/*
 * Matches when m_135827_ equals namespace and m_135815_ starts with prefix; an empty prefix
 * therefore matches every path there. map keeps m_135815_ as the path and moves it into
 * targetNamespace.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public record PrefixRedirectRule(
        String namespace,
        String prefix,
        String targetNamespace
) implements ResourceRedirectRule {

    @Override
    public boolean matches(ResourceLocation loc) {
        return loc.m_135827_().equals(namespace)
                && loc.m_135815_().startsWith(prefix);
    }

    @Override
    public ResourceLocation map(ResourceLocation loc) {
        return ResourceLocation.fromNamespaceAndPath(
                targetNamespace,
                loc.m_135815_()
        );
    }
}
