package weather2.weathersystem.storm;

public class TornadoHelper {
    private final StormObject storm;

    public TornadoHelper(StormObject storm) {
        this.storm = storm;
    }

    /**
     * Funnel base diameter: 5 at stage 0 above FORMING, else 10 + 8 per stage, up to stage 5.
     */
    public int getTornadoBaseSize() {
        int stage = Math.max(0, Math.min(5, storm.levelCurIntensityStage - StormObject.STATE_FORMING));
        return stage == 0 ? 5 : 10 + stage * 8;
    }
}
