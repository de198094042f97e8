// Stand-in for com.github.exopandora.shouldersurfing.api.model.Perspective (Shoulder Surfing): the game's camera type; Shoulder Surfing itself is not part of this host.
package com.github.exopandora.shouldersurfing.api.model;

public enum Perspective {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT,
    SHOULDER_SURFING;

    public static Perspective current() {
        return valueOf(com.github.exopandora.shouldersurfing.api.client.Perspective.current().name());
    }
}
