// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public byte m_7063_() {
        return getAsNumber().byteValue();
    }

    public int m_7047_() {
        return getAsNumber().intValue();
    }

    public long m_7046_() {
        return getAsNumber().longValue();
    }

    public float m_7057_() {
        return getAsNumber().floatValue();
    }

    public double m_7061_() {
        return getAsNumber().doubleValue();
    }

    @Override
    public String m_7916_() {
        return getAsNumber().toString();
    }

    @Override
    public Tag copy() {
        return this;
    }

    /**
     * Compares boxed numbers, so NaN equals NaN and 0.0 differs from -0.0; Minecraft's tags
     * compare with ==.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
