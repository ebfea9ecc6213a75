/*
 * Global scale for wind and lightning volume, 1 by default.
 */
package weather2.config;

public class ConfigMisc {
    public static double volWindLightningScale = 1D;
}
