// Stand-in for Minecraft's net.minecraft.client.CameraType (host enum): first person, third person back and front.
package net.minecraft.client;

public enum CameraType
{
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean mirrored;

    CameraType(boolean firstPerson, boolean mirrored)
    {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    /** isFirstPerson */
    public boolean m_90612_() { return firstPerson; }

    /** isMirrored */
    public boolean m_90613_() { return mirrored; }
}
