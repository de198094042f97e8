// Stand-in for net.minecraft.server.packs.AbstractPackResources (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;

    protected AbstractPackResources(String name, boolean isBuiltin) {
        this.name = name;
    }

    @Override
    public String m_5542_() {
        return name;
    }
}
