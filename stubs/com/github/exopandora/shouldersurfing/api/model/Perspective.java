// Stand-in for Shoulder Surfing's com.github.exopandora.shouldersurfing.api.model.Perspective (mod enum): the view the
// client is in. With Shoulder Surfing loaded, its shoulder view takes the place of third person back while it is
// switched on (the host's "perspective shoulder on|off" plays the mod's toggle key).
package com.github.exopandora.shouldersurfing.api.model;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

public enum Perspective
{
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT,
    SHOULDER_SURFING;

    /** Host side: whether Shoulder Surfing's shoulder view is switched on (the mod's default when loaded). */
    public static boolean shoulderSurfingEnabled = true;

    /** The client's current view. */
    public static Perspective current()
    {
        Minecraft mc = Minecraft.m_91087_();
        CameraType type = mc == null ? CameraType.FIRST_PERSON : mc.f_91066_.m_92176_();
        return switch (type)
        {
            case FIRST_PERSON -> FIRST_PERSON;
            case THIRD_PERSON_BACK -> shoulderSurfingEnabled ? SHOULDER_SURFING : THIRD_PERSON_BACK;
            case THIRD_PERSON_FRONT -> THIRD_PERSON_FRONT;
        };
    }
}
