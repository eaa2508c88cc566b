// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent (host class): events about the view being set up
// for a frame; ComputeCameraAngles lets handlers change the yaw before the angles are applied.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event
{
    private final Camera camera;

    public ViewportEvent(Camera camera)
    {
        this.camera = camera;
    }

    public Camera getCamera() { return camera; }

    public static class ComputeCameraAngles extends ViewportEvent
    {
        private float yaw;
        private final float pitch;
        private final float roll;

        /**
         * Only yaw can change here; Forge's event also sets pitch and roll.
         */
        public ComputeCameraAngles(Camera camera, float yaw, float pitch, float roll)
        {
            super(camera);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }

        public void setYaw(float yaw) { this.yaw = yaw; }

        public float getPitch() { return pitch; }

        public float getRoll() { return roll; }
    }
}
