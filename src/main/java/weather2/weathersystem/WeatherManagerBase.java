/*
 * Base holding the storm list shared by the client and server managers.
 */
package weather2.weathersystem;

import java.util.ArrayList;
import java.util.List;

import weather2.weathersystem.storm.WeatherObject;

public class WeatherManagerBase {
    private final List<WeatherObject> listStormObjects = new ArrayList<WeatherObject>();

    /**
     * Returns the list itself, so adding or clearing through it changes the manager.
     */
    public List<WeatherObject> getStormObjects() {
        return listStormObjects;
    }
}
