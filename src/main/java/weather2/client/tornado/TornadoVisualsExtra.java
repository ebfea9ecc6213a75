package weather2.client.tornado;

import weather2.weathersystem.storm.StormObject;

public class TornadoVisualsExtra {
    // base radius of the funnel last drawn, 0 until drawn
    public float lastBaseR = 0F;

    /**
     * A land tornado carries the fog ring; a water storm past FORMING is a cyclone with its own fog.
     */
    public static boolean stormHasFog(StormObject storm) {
        return storm.stormType == StormObject.TYPE_LAND && storm.isTornadoFormingOrGreater();
    }

    // width in blocks of the fog ring around the funnel, growing with the stage
    public static double getFogRingWidth(int stage) {
        return 6.0 + stage * 4.0;
    }
}
