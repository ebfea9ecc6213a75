// Stand-in for Minecraft 1.12.2: the GL state. The fog mode, start and end set are kept.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static FogMode fogMode;
    public static float fogStart;
    public static float fogEnd;

    public static void func_187430_a(FogMode mode) {
        fogMode = mode;
    }

    public static void func_179102_b(float start) {
        fogStart = start;
    }

    public static void func_179153_c(float end) {
        fogEnd = end;
    }

    public enum FogMode {
        LINEAR
    }
}
