// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1): plain host type backed by java.util.Random, only the members this project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        // Seeds from a fresh java.util.Random, where vanilla uses its own unique-seed generator.
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    long m_188505_();
}
