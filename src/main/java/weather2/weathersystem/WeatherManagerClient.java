/*
 * Client weather: the base storm list plus the wind state.
 */
package weather2.weathersystem;

import weather2.weathersystem.wind.WindManager;

public class WeatherManagerClient extends WeatherManagerBase {
    public WindManager windMan = new WindManager();
}
