// Stand-in for Minecraft's net.minecraft.client.Options (host class): the camera type and the key mappings (vanilla
// ones the callers use, plus those registered through RegisterKeyMappingsEvent).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options
{
    /** keyInventory (E) */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    /** keyDrop (Q) */
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", 81, "key.categories.inventory");
    /** keyUse (right mouse button) */
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    /** keyAttack (left mouse button) */
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");

    /** keyMappings: every mapping the controls screen lists. */
    public KeyMapping[] f_92059_ = { f_92092_, f_92094_, f_92095_, f_92096_ };

    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }

    /** setCameraType */
    public void m_92157_(CameraType type) { this.cameraType = type; }
}
