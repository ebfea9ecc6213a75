package weather2.config;

public class ConfigTornado {
    // Storm wind pushing mobs and players; the push starts above 40 mph at strength 1
    public static boolean Storm_Wind_PushMobs = true;
    public static boolean Storm_Wind_PushPlayers = true;
    public static double Storm_Wind_PushStartMph = 40D;
    public static double Storm_Wind_PushStrength = 1D;
    // Blocks above a position shelter it from the wind
    public static boolean Storm_Wind_ShelterFromAbove = true;
    public static boolean Storm_Wind_GroundParticles = true;
    public static double Storm_Wind_GroundParticlesMph = 30D;

    public static boolean Storm_Villager_Reactions = true;

    // Supercell variants; chances are percent
    public static boolean Storm_Supercell_Variants = true;
    public static int Storm_Supercell_LargeChance = 30;
    public static int Storm_Supercell_HailChance = 50;
    public static int Storm_LargeHailChance = 25;

    // "block=mph,..." overrides of the wind a block withstands; the domain defaults to minecraft
    public static String Storm_Tornado_BlockWindThresholds = "";
    public static boolean Storm_Tornado_LoudInside = true;
    public static boolean Storm_Tornado_ScreenFog = true;
    public static boolean Storm_Tornado_ScreenShake = true;
    public static double Storm_Tornado_ScreenShakeStrength = 1D;

    public static double Storm_Lightning_FlashStrength = 1D;
    public static double Storm_Lightning_SoundVolume = 1D;

    public static int Client_CloudRenderDistance = 256;
    public static boolean Client_CloudsAfterWater = false;
}
