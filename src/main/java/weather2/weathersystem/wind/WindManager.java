/*
 * Plain wind state: steady speed and angle, plus a timed gust.
 */
package weather2.weathersystem.wind;

public class WindManager {
    public float windSpeedGlobal = 0F;
    public float windAngleGlobal = 0F;
    public float windSpeedGust = 0F;
    public float windAngleGust = 0F;
    // ticks the gust has left
    public int windTimeGust = 0;
}
