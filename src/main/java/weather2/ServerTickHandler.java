/*
 * Holds one server weather manager per dimension id, made lazily and reused.
 */
package weather2;

import java.util.HashMap;
import java.util.Map;

import weather2.weathersystem.WeatherManagerServer;

public class ServerTickHandler {
    private static final Map<Integer, WeatherManagerServer> lookupDimToWeatherMan = new HashMap<Integer, WeatherManagerServer>();

    /**
     * The dimension's weather manager, made on first use.
     */
    public static WeatherManagerServer getWeatherSystemForDim(int dimID) {
        // The same id always yields the same instance, so storms added by one caller are seen by
        // later lookups.
        WeatherManagerServer wm = lookupDimToWeatherMan.get(dimID);
        if (wm == null) {
            wm = new WeatherManagerServer();
            lookupDimToWeatherMan.put(dimID, wm);
        }
        return wm;
    }
}
