// Stand-in for the maker's particle renderer (extendedrenderer): only the settings it reads.
package extendedrenderer;

public class EventHandler {
    public static float particleFarPlane = 128F;
    public static boolean particlesAfterTranslucent = false;
    public static boolean particleFogExtend = true;
}
