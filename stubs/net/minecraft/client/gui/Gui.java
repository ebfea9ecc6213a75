// Stand-in for Minecraft 1.12.2: GUI drawing. The last rectangle drawn is kept.
package net.minecraft.client.gui;

public class Gui {
    /** {left, top, right, bottom, argbColor} of the last rectangle drawn. */
    public static int[] lastRect;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        lastRect = new int[] {left, top, right, bottom, color};
    }
}
