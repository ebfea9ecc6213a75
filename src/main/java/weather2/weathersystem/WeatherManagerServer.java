/*
 * Server weather manager; adds a nearest-storm search over the shared storm list.
 */
package weather2.weathersystem;

import CoroUtil.util.Vec3;

import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.WeatherObject;

public class WeatherManagerServer extends WeatherManagerBase {
    /**
     * Nearest live storm at or above minStage within maxDist, by horizontal distance; null if none.
     */
    public StormObject getClosestStorm(Vec3 pos, double maxDist, int minStage) {
        StormObject closest = null;
        double closestDist = 0;
        for (WeatherObject wo : getStormObjects()) {
            if (!(wo instanceof StormObject)) continue;
            StormObject storm = (StormObject) wo;
            if (storm.isDead || storm.levelCurIntensityStage < minStage) continue;
            double dx = storm.pos.xCoord - pos.xCoord;
            double dz = storm.pos.zCoord - pos.zCoord;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The null check lets the first match win whatever closestDist starts at, and strict <
            // keeps the earlier storm on a tie. With storms 10 and 30 blocks away and maxDist 50,
            // the 10-block one is returned.
            if (dist <= maxDist && (closest == null || dist < closestDist)) {
                closestDist = dist;
                closest = storm;
            }
        }
        return closest;
    }
}
