/*
 * Common state for weather objects: id, position, liveness and size.
 */
package weather2.weathersystem.storm;

import CoroUtil.util.Vec3;

public class WeatherObject {
    public long ID;
    public Vec3 pos = new Vec3(0, 0, 0);
    public boolean isDead = false;
    public int size = 50;
}
