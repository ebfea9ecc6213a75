// Stand-in for Forge 1.12.2: events of the camera's fog while a frame renders.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
    /** The fog colour; listeners may change it. */
    public static class FogColors extends EntityViewRenderEvent {
        private float red;
        private float green;
        private float blue;

        public FogColors(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    /** The fog density; a mod that takes over the fog cancels it. */
    public static class FogDensity extends EntityViewRenderEvent {
    }

    /** Posted when the fog is set up. */
    public static class RenderFogEvent extends EntityViewRenderEvent {
    }
}
