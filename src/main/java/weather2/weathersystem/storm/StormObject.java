package weather2.weathersystem.storm;

import weather2.client.tornado.TornadoVisualsExtra;

public class StormObject extends WeatherObject {
    public static final int TYPE_LAND = 0;
    public static final int TYPE_WATER = 1;

    // Tornado (or cyclone) stages follow FORMING, up to STATE_FORMING + 5
    public static final int STATE_THUNDER = 1;
    public static final int STATE_HIGHWIND = 2;
    public static final int STATE_HAIL = 3;
    public static final int STATE_FORMING = 4;

    public int stormType = TYPE_LAND;
    public int levelCurIntensityStage = 0;
    // progress within the current stage, 0..1
    public float levelCurStagesIntensity = 0F;
    // 0 random, 1 forced normal, 2 forced large
    public int addonSizeMode = 0;
    // 0 random, 1 forced no hail, 2 forced hail, 3 large hail
    public int addonHailMode = 0;
    public TornadoHelper tornadoHelper = new TornadoHelper(this);
    // null until the funnel is drawn
    public TornadoVisualsExtra tornadoVisualsExtra = null;

    public boolean isPrecipitating() {
        return levelCurIntensityStage >= STATE_THUNDER;
    }

    public boolean isTornadoFormingOrGreater() {
        return levelCurIntensityStage >= STATE_FORMING;
    }
}
