/*
 * Derives wind speeds in mph around a storm and the wind needed to break a block. Land storms use
 * a supercell rotation field from the high-wind stage and, once tornadic, an EF-band tornado core
 * that falls off as 1/r; getStormWindMphAt takes the larger of the two. Water storms at or above
 * the forming stage switch to a cyclone model with an eye, a wall and an outer cut-off. Per-storm
 * variants such as size, hail and shape come from a Random seeded with the storm ID, so they
 * repeat on every call. Block thresholds come first from a cached config list, then from hardness
 * and material.
 */
package weather2.weathersystem.storm;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import weather2.config.ConfigTornado;
import weather2.util.WeatherUtilBlock;

public class TornadoWind {

    // EF-scale wind bands (mph), EF0..EF5.
    public static final double[] EF_MIN = {65, 86, 111, 136, 166, 201};
    /**
     * EF_MIN and EF_MAX are parallel and indexed by getEFStage; stage 2 at intensity 0.5 gives 111
     * + 24*0.5 = 123 mph.
     */
    public static final double[] EF_MAX = {85, 110, 135, 165, 200, 280};

    /**
     * 0=EF0..5, or -1 if below FORMING.
     */
    public static int getEFStage(StormObject storm) {
        // FORMING maps to 0; stages beyond FORMING + 5 are held at 5.
        int s = storm.levelCurIntensityStage - StormObject.STATE_FORMING;
        if (s < 0) return -1;
        return Math.min(5, s);
    }

    /**
     * Core wind speed (mph) of a land tornado, interpolated within its EF band.
     */
    public static double getMaxWindMph(StormObject storm) {
        int stage = getEFStage(storm);
        if (stage < 0) return 0.0;
        // Water storms get 0 here, so they never have a tornado core.
        if (storm.stormType != StormObject.TYPE_LAND) return 0.0;
        // Intensity is clamped to 0..1 so the speed stays inside its band.
        double intensity = Math.max(0.0, Math.min(1.0, storm.levelCurStagesIntensity));
        return EF_MIN[stage] + (EF_MAX[stage] - EF_MIN[stage]) * intensity;
    }

    /**
     * Core radius: half the tornado base size, at least 3.
     */
    public static double getCoreRadius(StormObject storm) {
        // Without a tornado helper the base size is taken as 10, giving radius 5.
        double tornadoSize = storm.tornadoHelper != null ? storm.tornadoHelper.getTornadoBaseSize() : 10;
        return Math.max(3.0, tornadoSize / 2.0);
    }

    /**
     * Full speed inside the core, falling off as 1/r beyond it.
     */
    public static double getWindMphAt(StormObject storm, double x, double z) {
        double coreMax = getMaxWindMph(storm);
        if (coreMax <= 0) return 0.0;
        double dx = x - storm.pos.xCoord;
        double dz = z - storm.pos.zCoord;
        double r = Math.sqrt(dx * dx + dz * dz);
        double coreR = getCoreRadius(storm);
        if (r <= coreR) return coreMax;
        // Example: core radius 5 and 150 mph at r = 20 gives 150*5/20 = 37.5 mph; the value never
        // reaches zero.
        return coreMax * (coreR / r);
    }

    // deterministic random per storm id and property, so variants stay stable
    private static Random variantRand(StormObject s, long seed) {
        // A fresh Random per call seeded from the ID and a per-property seed returns the same
        // value every time for a given storm and property.
        return new Random(s.ID * 6364136223846793005L + seed * 1442695040888963407L + 77L);
    }

    /**
     * False if the position is sheltered by blocks above it.
     */
    public static boolean isExposed(World world, BlockPos pos) {
        if (!ConfigTornado.Storm_Wind_ShelterFromAbove) return true;
        // Uses the precipitation height of the column; the position counts as exposed when that
        // height is at most one block above it.
        int precipY = WeatherUtilBlock.getPrecipitationHeightSafe(world, new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p())).func_177956_o();
        return precipY <= (pos.func_177956_o() + 1);
    }

    // --- Supercell variants
    public static boolean isLargeSupercell(StormObject storm) {
        // Modes 1 and 2 force the result; any other value rolls against the configured percent
        // chance.
        if (storm.addonSizeMode == 1) return false;  // forced modes
        if (storm.addonSizeMode == 2) return true;
        return variantRand(storm, 1).nextInt(100) < ConfigTornado.Storm_Supercell_LargeChance;
    }

    public static boolean hasHail(StormObject storm) {
        if (storm.addonHailMode == 1) return false;  // forced modes
        // Modes 2 and 3 both force hail, so the large-hail mode always implies hail.
        if (storm.addonHailMode >= 2) return true;
        return variantRand(storm, 2).nextInt(100) < ConfigTornado.Storm_Supercell_HailChance;
    }

    public static boolean hasLargeHail(StormObject storm) {
        if (storm.addonHailMode == 1 || storm.addonHailMode == 2) return false; // no-hail and small-hail modes exclude large
        if (storm.addonHailMode == 3) return true;  // large mode
        // Two independent rolls: chances of 40% and 25% give 10% large hail.
        return hasHail(storm) && variantRand(storm, 6).nextInt(100) < ConfigTornado.Storm_LargeHailChance;
    }

    public static boolean isHailing(StormObject storm) {
        if (storm.stormType != StormObject.TYPE_LAND) return false;
        // Hail needs a land storm at least at the thunder stage, current precipitation and the
        // hail variant.
        if (storm.levelCurIntensityStage < StormObject.STATE_THUNDER) return false;
        return storm.isPrecipitating() && hasHail(storm);
    }

    public static boolean hookOutside(StormObject storm) {
        return variantRand(storm, 3).nextBoolean();
    }

    public static double shapeTurn(StormObject storm) {
        // Result lies between -0.45 and 0.45.
        return (variantRand(storm, 4).nextDouble() - 0.5) * 0.9;
    }

    public static double shapeStretch(StormObject storm) {
        // Result lies between 0.85 and 1.35.
        return 0.85 + variantRand(storm, 5).nextDouble() * 0.5;
    }

    // --- supercell rotation wind ---
    public static boolean isSupercell(StormObject storm) {
        return storm.stormType == StormObject.TYPE_LAND && storm.levelCurIntensityStage >= StormObject.STATE_HIGHWIND;
    }

    public static double getSupercellMaxMph(StormObject storm) {
        if (!isSupercell(storm)) return 0.0;
        int stage = storm.levelCurIntensityStage;
        double base;
        // Tornadic stages add 3 mph each, from 72 up to 87 at the fifth step.
        if (stage >= StormObject.STATE_FORMING) {  // tornadic: rises with each stage
            base = 72.0 + 3.0 * Math.min(5, stage - StormObject.STATE_FORMING);
        } else if (stage >= StormObject.STATE_HAIL) {
            base = 64.0;
        } else {
            base = 55.0;
        }
        // Large supercells add 8 mph, but only when variants are enabled in config.
        if (ConfigTornado.Storm_Supercell_Variants && isLargeSupercell(storm)) base += 8.0;
        return base;
    }

    public static double getSupercellWindMphAt(StormObject storm, double x, double z) {
        double max = getSupercellMaxMph(storm);
        if (max <= 0) return 0.0;
        double dx = x - storm.pos.xCoord;
        double dz = z - storm.pos.zCoord;
        double r = Math.sqrt(dx * dx + dz * dz);
        double span = Math.max(80.0, storm.size * 0.7);  // larger storm -> wider
        if (r >= span) return 0.0;
        // Example: 64 mph, span 80, r = 40 gives 64*0.5^0.6, about 42.2 mph; it reaches zero at
        // the span.
        return max * Math.pow(1.0 - r / span, 0.6);
    }

    // Cyclones use their own model; otherwise the stronger of supercell and tornado wind.
    public static double getStormWindMphAt(StormObject storm, double x, double z) {
        if (isCyclone(storm)) return getCycloneWindMphAt(storm, x, z);
        double sc = getSupercellWindMphAt(storm, x, z);
        // Tornado core wind only joins in once the storm is forming or stronger.
        if (storm.isTornadoFormingOrGreater()) {
            sc = Math.max(sc, getWindMphAt(storm, x, z));
        }
        return sc;
    }

    public static double getDamageReach(StormObject storm) {
        if (isCyclone(storm)) return Math.max(getCycloneWallOuter(storm) * 3.0, storm.size * 1.2);
        double span = isSupercell(storm) ? Math.max(80.0, storm.size * 0.7) : 0;
        // A tornado's reach is four core radii plus 20, e.g. 40 for a core of 5.
        if (storm.isTornadoFormingOrGreater()) span = Math.max(span, getCoreRadius(storm) * 4.0 + 20);
        return span;
    }

    public static String supercellName(StormObject storm) {
        return (isLargeSupercell(storm) ? "Large" : "Normal") + (hasHail(storm) ? " hail" : "") + " supercell";
    }

    // --- tropical cyclone model (water storms, stage >= FORMING) ---
    // Category wind bands (mph), index 0..5.
    public static final double[] CY_MIN = {39, 74, 96, 111, 130, 157};
    public static final double[] CY_MAX = {73, 95, 110, 129, 156, 200};

    public static boolean isCyclone(StormObject storm) {
        return storm.stormType == StormObject.TYPE_WATER && storm.levelCurIntensityStage >= StormObject.STATE_FORMING;
    }

    public static int getCycloneCategory(StormObject storm) {
        if (!isCyclone(storm)) return -1;
        // Category is clamped to 0..5.
        return Math.max(0, Math.min(5, storm.levelCurIntensityStage - StormObject.STATE_FORMING));
    }

    private static double stageProgress(StormObject storm) {
        return Math.max(0.0, Math.min(1.0, storm.levelCurStagesIntensity));
    }

    public static double getCycloneMaxMph(StormObject storm) {
        int cat = getCycloneCategory(storm);
        if (cat < 0) return 0.0;
        return CY_MIN[cat] + (CY_MAX[cat] - CY_MIN[cat]) * stageProgress(storm);
    }

    // 0..1: how open the eye is; no eye below category 3
    public static double getCycloneEyeOpen(StormObject storm) {
        int c = getCycloneCategory(storm);
        double p = stageProgress(storm);
        if (c < 3) return 0.0;
        // The curve is continuous across categories: category 3 at full progress gives 0.6, the
        // same as category 4 at zero.
        if (c == 3) return 0.6 * p;
        if (c == 4) return 0.6 + 0.3 * p;
        return 0.9 + 0.1 * p;
    }

    public static double getCycloneEyeRadius(StormObject storm) {
        // A storm of size 300 gives max(30, 54) = 54, scaled by how open the eye is.
        return Math.max(30.0, storm.size * 0.18) * getCycloneEyeOpen(storm);
    }

    public static double getCycloneWallOuter(StormObject storm) {
        // Example: eye 40.5 plus max(25, 45) = 45 gives an outer wall at 85.5.
        return getCycloneEyeRadius(storm) + Math.max(25.0, storm.size * 0.15);
    }

    // radius around the center kept free of clouds; 0 when there is no eye
    public static double getCycloneCloudKeepOut(StormObject storm) {
        double open = getCycloneEyeOpen(storm);
        if (open <= 0.0) return 0.0;
        // The keep-out reaches past the eye by up to 25 blocks, scaled by openness.
        return getCycloneEyeRadius(storm) + 25.0 * open;
    }

    // calm eye rising steeply to the wall, full speed in the wall, then falling off outward
    public static double getCycloneWindMphAt(StormObject storm, double x, double z) {
        double max = getCycloneMaxMph(storm);
        if (max <= 0) return 0.0;
        double dx = x - storm.pos.xCoord;
        double dz = z - storm.pos.zCoord;
        double r = Math.sqrt(dx * dx + dz * dz);
        double eyeR = getCycloneEyeRadius(storm);
        double wallR = getCycloneWallOuter(storm);
        double span = Math.max(60.0, storm.size);
        double v;
        // Inside the eye the wind is 6% of max at the center, rising to 56% at the eye edge, then
        // jumps to full in the wall.
        if (eyeR > 0.0 && r < eyeR) {
            double t = r / eyeR;
            v = max * (0.06 + 0.1 * t + 0.4 * Math.pow(t, 6.0)); // calm eye
        } else if (eyeR <= 0.0 && r < wallR * 0.5) {
            double t = r / (wallR * 0.5);  // no eye: ramp up towards the wall
            v = max * (0.35 + 0.65 * t);
        } else if (r <= wallR) {
            v = max;
        } else {
            // Outside the wall, speed falls as (wallR/r)^0.55.
            v = max * Math.pow(wallR / r, 0.55);
        }
        // Final taper: unchanged out to 1.5 spans, zero at 2 spans; span 300 and r = 525 gives
        // (600-525)/150 = 0.5.
        return v * Math.max(0.0, Math.min(1.0, (span * 2.0 - r) / (span * 0.5)));
    }

    // Wind speed (mph) needed to break a block; -1 = never breaks.
    public static double getBlockThresholdMph(World world, IBlockState state, BlockPos pos) {
        Block b = state.func_177230_c();
        if (b == null) return -1.0;
        // A listed value takes precedence over every other rule, including the unbreakable check.
        Double listed = getListedThreshold(b);
        if (listed != null) return listed;
        float hardness = state.func_185887_b(world, pos);
        // Negative hardness yields -1, which means the block never breaks.
        if (hardness < 0) return -1.0;      // unbreakable (e.g. bedrock)
        Material m = state.func_185904_a();
        // Specific materials get fixed thresholds, regardless of hardness.
        if (m == Material.field_151584_j) return 75.0;
        if (m == Material.field_151585_k || m == Material.field_151582_l) return 70.0;
        if (m == Material.field_151592_s) return 80.0;
        if (m == Material.field_151580_n) return 85.0;
        if (m == Material.field_151597_y) return 70.0;
        if (m == Material.field_151575_d) {
            // For this material, BlockLog blocks need 103 mph and other blocks 95.
            return (b instanceof BlockLog) ? 103.0 : 95.0;
        }
        // Hardness 1.5 gives 145 mph; the 240 cap applies from hardness of about 4.67.
        if (m == Material.field_151576_e) return Math.min(240.0, 100.0 + hardness * 30.0);
        // Fallback: hardness 0.5 gives 85 mph, capped at 260.
        return Math.min(260.0, 70.0 + hardness * 30.0);
    }

    /**
     * The cache is keyed by the raw config string; null forces a parse on the first call.
     */
    private static String cachedListString = null;
    private static Map<String, Double> cachedList = new HashMap<String, Double>();

    // Parses the config list "block=mph,..." (default domain minecraft), re-parsed only when the string changes.
    private static Double getListedThreshold(Block b) {
        String s = ConfigTornado.Storm_Tornado_BlockWindThresholds;
        if (s == null) return null;
        if (!s.equals(cachedListString)) {
            Map<String, Double> m = new HashMap<String, Double>();
            for (String entry : s.split(",")) {
                String[] kv = entry.trim().split("=");
                // Entries without exactly one "=" are skipped.
                if (kv.length != 2) continue;
                String key = kv[0].trim();
                if (!key.contains(":")) key = "minecraft:" + key;
                // Unparseable numbers are skipped; with duplicate keys the later entry wins.
                try { m.put(key, Double.valueOf(kv[1].trim())); } catch (Exception ignored) {}
            }
            cachedList = m;
            cachedListString = s;
        }
        try {
            // Any failure in the registry lookup returns null, so the hardness and material rules
            // are used.
            Object name = Block.field_149771_c.func_177774_c(b); // registry name
            if (name == null) return null;
            return cachedList.get(name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    // display name of a wind strength (mph)
    public static String strengthName(double mph) {
        // Returns a label prefixed with a formatting code for each band: under 5, 15, 30, 50 and
        // 74 mph, then one label for 74 mph and above.
        if (mph < 5) return "§aSakin";
        if (mph < 15) return "§aHafif";
        if (mph < 30) return "§eOrta";
        if (mph < 50) return "§6Kuvvetli";
        if (mph < 74) return "§cFırtına";
        return "§4Kasırga kuvvetinde";
    }
}
