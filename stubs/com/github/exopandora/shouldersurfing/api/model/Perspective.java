// Stand-in for com.github.exopandora.shouldersurfing.api.model.Perspective (Shoulder Surfing): the game's camera type; Shoulder Surfing itself is not part of this host.
package com.github.exopandora.shouldersurfing.api.model;

import net.minecraft.client.Minecraft;

public enum Perspective {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT,
    SHOULDER_SURFING;

    public static Perspective current() {
        Minecraft mc = Minecraft.m_91087_();
        String type = mc == null || mc.f_91066_ == null ? FIRST_PERSON.name() : mc.f_91066_.m_92176_().name();
        for (Perspective perspective : values()) {
            if (perspective.name().equals(type)) {
                return perspective;
            }
        }
        return FIRST_PERSON;
    }
}
