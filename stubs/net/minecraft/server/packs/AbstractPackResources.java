// Stand-in for net.minecraft.server.packs.AbstractPackResources (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean builtin;

    protected AbstractPackResources(String name, boolean isBuiltin) {
        this.name = name;
        this.builtin = isBuiltin;
    }

    @Override
    public String m_5542_() {
        return name;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
