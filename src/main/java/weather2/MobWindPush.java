/*
 * Finds, for a horizontal position, the strongest wind among live StormObject instances at
 * STATE_HIGHWIND or above, with a unit direction for that wind, and uses it to push non-player
 * living entities on the server. stormWind returns a three-element array of mph, x direction and z
 * direction. onLivingUpdate checks that speed against a threshold and an exposure test, then adds
 * a push that grows with the square of the speed to field_70159_w and field_70179_y.
 */
package weather2;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import weather2.config.ConfigTornado;
import weather2.weathersystem.WeatherManagerServer;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;
import weather2.weathersystem.storm.WeatherObject;

public class MobWindPush {
    /**
     * Starts from zero mph and direction (0, 1), which come back unchanged when no storm
     * qualifies. Only a strictly higher mph replaces the best so far, so among equal speeds the
     * earliest storm in the list wins.
     */
    public static double[] stormWind(WeatherManagerServer server, double x, double z) {
        double bestMph = 0;
        double bestX = 0;
        double bestZ = 1;
        List<WeatherObject> storms = server.getStormObjects();
        for (int i = 0; i < storms.size(); i++) {
            WeatherObject weatherObj = storms.get(i);
            if (!(weatherObj instanceof StormObject)) continue;
            StormObject storm = (StormObject) weatherObj;
            if (storm.isDead || storm.levelCurIntensityStage < StormObject.STATE_HIGHWIND) continue;
            double dx = x - storm.pos.xCoord;
            double dz = z - storm.pos.zCoord;
            double dist = Math.sqrt(dx * dx + dz * dz);
            double mph;
            double spin;
            if (TornadoWind.isCyclone(storm)) {
                // Cyclones farther than twice max(60, size) are skipped without sampling: a size
                // of 100 gives a cutoff of 200 blocks, and a size of 20 gives 120.
                if (dist > Math.max(60, storm.size) * 2) continue;
                mph = TornadoWind.getCycloneWindMphAt(storm, x, z);
                spin = 0.25D;
            } else {
                mph = TornadoWind.getStormWindMphAt(storm, x, z);
                spin = 0.35D;
            }
            if (mph > bestMph) {
                bestMph = mph;
                // Clamping the distance to 0.5 keeps the division finite when the position sits on
                // the storm centre.
                double norm = Math.max(0.5D, dist);
                // Tangent around the storm, bent inward by the spin factor
                double tx = -dz / norm;
                double tz = dx / norm;
                // The outward unit vector, scaled by spin, is subtracted from the tangent: 0.25
                // for cyclones and 0.35 otherwise. The sum is renormalised after the loop.
                bestX = tx - (dx / norm) * spin;
                bestZ = tz - (dz / norm) * spin;
            }
        }
        double len = Math.sqrt(bestX * bestX + bestZ * bestZ);
        // The 0.0001 guard skips the division for a near-zero vector.
        if (len > 0.0001D) {
            bestX /= len;
            bestZ /= len;
        }
        return new double[] {bestMph, bestX, bestZ};
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Any exception is caught and ignored, so the entity gets no push for that update.
        try {
            Entity entity = event.getEntity();
            if (!ConfigTornado.Storm_Wind_PushMobs || entity.field_70170_p.field_72995_K) return;
            if (entity instanceof EntityPlayer) return;
            WeatherManagerServer server = ServerTickHandler.getWeatherSystemForDim(entity.field_70170_p.field_73011_w.getDimension());
            if (server == null) return;
            double[] wind = stormWind(server, entity.field_70165_t, entity.field_70161_v);
            double thresholdMph = ConfigTornado.Storm_Wind_PushStartMph;
            if (wind[0] <= thresholdMph) return;
            BlockPos top = new BlockPos(entity.field_70165_t, entity.field_70163_u + entity.field_70131_O, entity.field_70161_v);
            if (!TornadoWind.isExposed(entity.field_70170_p, top)) return;
            // The push rises with the difference of squared speeds and is capped at 0.16. At 100
            // mph against a 50 mph threshold with strength 1, it is 0.0035 × 7500 / 1000 =
            // 0.02625.
            double push = Math.min(0.16D, 0.0035D * (wind[0] * wind[0] - thresholdMph * thresholdMph) / 1000D * ConfigTornado.Storm_Wind_PushStrength);
            double bulk = Math.max(0.05D, entity.field_70130_N * entity.field_70131_O);
            // The push is scaled by 1.08 divided by the product of field_70130_N and
            // field_70131_O, held between 0.35 and 1.5. A product of 1.08 leaves it unchanged, and
            // smaller products raise it.
            push *= Math.max(0.35D, Math.min(1.5D, 1.08D / bulk));
            if (!entity.field_70122_E) push *= 1.5D;
            entity.field_70159_w += wind[1] * push;
            entity.field_70179_y += wind[2] * push;
        } catch (Exception ex) {
        }
    }
}
