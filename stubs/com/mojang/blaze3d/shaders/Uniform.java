// Stand-in for com.mojang.blaze3d.shaders.Uniform (Minecraft 1.20.1): plain host type, only the members this project calls.
package com.mojang.blaze3d.shaders;

import java.nio.BufferOverflowException;
import java.util.Arrays;

// Keeps the values last set so a run can read them; int types hold ints, the others floats (as the GL uniform does).
public class Uniform {
    private final String name;
    private final String type;
    private final int count;
    private final float[] floatValues;
    private final int[] intValues;
    private int setCount;

    public Uniform(String name, String type, int count, float[] initial) {
        this.name = name;
        this.type = type;
        this.count = count;
        boolean isInt = type.equals("int");
        this.floatValues = isInt ? null : new float[count];
        this.intValues = isInt ? new int[count] : null;
        for (int i = 0; i < Math.min(count, initial.length); i++) {
            if (isInt) intValues[i] = (int) initial[i];
            else floatValues[i] = initial[i];
        }
    }

    /**
     * This and the next two setters only store the value and count the call. The game's Uniform
     * also marks itself dirty so the value is uploaded when the shader is applied.
     */
    public void m_5985_(float value) {
        floats()[0] = value;
        setCount++;
    }

    public void m_142617_(int value) {
        ints()[0] = value;
        setCount++;
    }

    public void m_5941_(float[] values) {
        float[] target = floats();
        if (values.length > target.length) throw new BufferOverflowException();
        System.arraycopy(values, 0, target, 0, values.length);
        setCount++;
    }

    private float[] floats() {
        if (floatValues == null) throw new IllegalStateException("Uniform " + name + " of type " + type + " has no float values");
        return floatValues;
    }

    private int[] ints() {
        if (intValues == null) throw new IllegalStateException("Uniform " + name + " of type " + type + " has no int values");
        return intValues;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public float[] getFloatValues() {
        return floatValues == null ? null : floatValues.clone();
    }

    public int getSetCount() {
        return setCount;
    }

    @Override
    public String toString() {
        return name + "=" + (intValues != null ? Arrays.toString(intValues) : Arrays.toString(floatValues));
    }
}
