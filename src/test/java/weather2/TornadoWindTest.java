/*
 * Pins down the TornadoWind helpers, imported statically, on storms built at the origin with
 * levelCurStagesIntensity 0.5. The cases cover the EF band and its falloff for land tornadoes,
 * supercell wind by size mode and distance, and the cyclone eye, wall and cut-off. They also cover
 * per-ID variants, per-block wind thresholds, shelter from above and the strength band names.
 * Values are compared within 1e-9, so any changed constant in those formulas shows up here.
 */
package weather2;

import static org.junit.jupiter.api.Assertions.*;
import static weather2.weathersystem.storm.TornadoWind.*;

import CoroUtil.util.Vec3;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;

import weather2.config.ConfigTornado;
import weather2.weathersystem.storm.StormObject;

class TornadoWindTest {
    /**
     * Fixes the stage fraction at 0.5, so the results hang only on type, stage and size; the
     * expected mph values below depend on that fraction.
     */
    private static StormObject storm(int type, int stage, int size) {
        StormObject storm = new StormObject();
        storm.stormType = type;
        storm.levelCurIntensityStage = stage;
        storm.levelCurStagesIntensity = 0.5F;
        storm.size = size;
        storm.pos = new Vec3(0, 64, 0);
        return storm;
    }

    @Test // job 4
    void tornadoWindFollowsTheEfBandAndFallsOffBeyondTheCore() {
        StormObject t = storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 50);
        assertEquals(3, getEFStage(t));
        assertEquals(150.5, getMaxWindMph(t), 1e-9);
        assertEquals(17, getCoreRadius(t), 1e-9); // base size 10 + 3 * 8
        // The point (10, 10) is about 14.1 blocks out, inside the 17-block core, so it gets the
        // full 150.5. At 34 blocks, twice the core radius, the wind is half of that.
        assertEquals(150.5, getWindMphAt(t, 10, 10), 1e-9);
        assertEquals(150.5 / 2, getWindMphAt(t, 0, 34), 1e-9);
    }

    @Test
    void efStageClampsAboveFormingPlusFiveAndIsNoneBelowOrOnWater() {
        // Stages past FORMING + 5 clamp to EF5 at 240.5 mph. STATE_HAIL gives band -1 and no wind,
        // and a water storm has no tornado wind at all.
        StormObject t = storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 7, 50);
        assertEquals(5, getEFStage(t));
        assertEquals(240.5, getMaxWindMph(t), 1e-9);
        t.levelCurIntensityStage = StormObject.STATE_HAIL;
        assertEquals(-1, getEFStage(t));
        assertEquals(0, getWindMphAt(t, 0, 0));
        assertEquals(0, getMaxWindMph(storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 1, 50)));
    }

    @Test // job 5
    void supercellWindByStageSizeAndDistance() {
        StormObject s = storm(StormObject.TYPE_LAND, StormObject.STATE_HIGHWIND, 50);
        s.addonSizeMode = 1;
        // With the damage reach at 80, the point 40 blocks out is halfway. The expected 55 ×
        // 0.5^0.6 ≈ 36.3 fits a falloff of (1 − d/80)^0.6, which is 0 at 80.
        assertEquals(55, getSupercellMaxMph(s), 1e-9);
        assertEquals(55 * Math.pow(0.5, 0.6), getSupercellWindMphAt(s, 40, 0), 1e-9);
        assertEquals(0, getSupercellWindMphAt(s, 80, 0));
        assertEquals(80, getDamageReach(s), 1e-9);
        // Size mode 2 raises the maximum to 72 at STATE_HAIL and 86 at FORMING + 2. A
        // STATE_THUNDER storm from the helper has no supercell wind.
        s.addonSizeMode = 2;
        s.levelCurIntensityStage = StormObject.STATE_HAIL;
        assertEquals(72, getSupercellMaxMph(s), 1e-9);
        s.levelCurIntensityStage = StormObject.STATE_FORMING + 2;
        assertEquals(86, getSupercellMaxMph(s), 1e-9);
        assertEquals(getWindMphAt(s, 5, 0), getStormWindMphAt(s, 5, 0), 1e-9); // tornado core beats the supercell
        // Out at 70 blocks the combined wind falls back to the supercell value.
        assertEquals(getSupercellWindMphAt(s, 70, 0), getStormWindMphAt(s, 70, 0), 1e-9);
        assertEquals(0, getSupercellMaxMph(storm(StormObject.TYPE_LAND, StormObject.STATE_THUNDER, 50)));
    }

    @Test // job 6
    void cycloneEyeWallAndCutOff() {
        StormObject c = storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 4, 300);
        assertTrue(isCyclone(c));
        // Size 300 at category 4 gives an eye radius of 40.5, open 0.75. The wall's outer edge is
        // 85.5, which is 45 past the eye. The keep-out is 59.25, that is the eye plus 0.75 × 25.
        assertEquals(4, getCycloneCategory(c));
        assertEquals(143, getCycloneMaxMph(c), 1e-9);
        assertEquals(0.75, getCycloneEyeOpen(c), 1e-9);
        assertEquals(40.5, getCycloneEyeRadius(c), 1e-9);
        assertEquals(85.5, getCycloneWallOuter(c), 1e-9);
        assertEquals(40.5 + 18.75, getCycloneCloudKeepOut(c), 1e-9);
        // Radial profile: 6% of 143 (8.58) at the centre, the full 143 at 60 inside the wall, and
        // 143 × (85.5/450)^0.55 at 450. The point 525 is halfway from 450 to 600 and gets a
        // further 0.5. At 600, twice the size, the wind is 0.
        assertEquals(143 * 0.06, getCycloneWindMphAt(c, 0, 0), 1e-9);
        assertEquals(143, getCycloneWindMphAt(c, 60, 0), 1e-9);
        assertEquals(143 * Math.pow(85.5 / 450, 0.55), getCycloneWindMphAt(c, 450, 0), 1e-9);
        assertEquals(143 * Math.pow(85.5 / 525, 0.55) * 0.5, getCycloneWindMphAt(c, 525, 0), 1e-9);
        assertEquals(0, getCycloneWindMphAt(c, 600, 0));
        // Three outer walls come to 3 × 85.5 = 256.5, below 360.
        assertEquals(360, getDamageReach(c), 1e-9); // size 300 * 1.2 beats 3 walls
    }

    @Test
    void cycloneWithoutAnEyeRampsFromTheCentre() {
        StormObject c = storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 2, 100);
        // Without an eye at FORMING + 2, the keep-out is 0 and the centre already gets 35% of the
        // maximum; a land storm has category -1.
        assertEquals(0, getCycloneCloudKeepOut(c));
        assertEquals(getCycloneMaxMph(c) * 0.35, getCycloneWindMphAt(c, 0, 0), 1e-9);
        assertEquals(-1, getCycloneCategory(storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 100)));
    }

    @Test // job 7
    void variantsAreFixedPerStormAndForcedByTheAddonModes() {
        StormObject s = storm(StormObject.TYPE_LAND, StormObject.STATE_THUNDER, 50);
        // A second storm with the same ID must give the same name, hook side and turn, so the
        // variants follow from the ID alone. The turn stays within ±0.45, the stretch within
        // [0.85, 1.35), and large hail only comes with hail.
        for (long id = 0; id < 20; id++) {
            s.ID = id;
            StormObject same = storm(StormObject.TYPE_LAND, StormObject.STATE_THUNDER, 50);
            same.ID = id;
            assertEquals(supercellName(s), supercellName(same));
            assertEquals(hookOutside(s), hookOutside(same));
            assertEquals(shapeTurn(s), shapeTurn(same));
            assertTrue(Math.abs(shapeTurn(s)) <= 0.45 && shapeStretch(s) >= 0.85 && shapeStretch(s) < 1.35);
            if (hasLargeHail(s)) assertTrue(hasHail(s));
        }
        // The addon modes override the ID: size 2 with hail 3 forces large hail, and hail 2 gives
        // hail without large hail. Size 1 with hail 1 gives a normal supercell with no hail. A
        // water storm does not hail even at hail 2.
        s.addonSizeMode = 2;
        s.addonHailMode = 3;
        assertEquals("Large hail supercell", supercellName(s));
        assertTrue(hasLargeHail(s) && isHailing(s));
        s.addonHailMode = 2;
        assertTrue(hasHail(s) && !hasLargeHail(s));
        s.addonSizeMode = 1;
        s.addonHailMode = 1;
        assertEquals("Normal supercell", supercellName(s));
        assertFalse(hasHail(s) || hasLargeHail(s) || isHailing(s));
        s.addonHailMode = 2;
        s.stormType = StormObject.TYPE_WATER;
        assertFalse(isHailing(s));
    }

    @Test // job 8
    void blockThresholdsByMaterialAndHardness() {
        World w = new World(false);
        BlockPos p = new BlockPos(0, 64, 0);
        // Stone gets 160 at hardness 2 and 240 at 50, and hardness -1 gives -1. A BlockLog gets
        // 103 while a plain wood-material block gets 95, so logs are told apart from their
        // material. Water at hardness 2 gets 130.
        assertEquals(160, getBlockThresholdMph(w, new Block(Material.field_151576_e).func_149711_c(2), p), 1e-9);
        assertEquals(240, getBlockThresholdMph(w, new Block(Material.field_151576_e).func_149711_c(50), p), 1e-9);
        assertEquals(-1, getBlockThresholdMph(w, new Block(Material.field_151576_e).func_149711_c(-1), p), 1e-9);
        assertEquals(75, getBlockThresholdMph(w, new Block(Material.field_151584_j), p), 1e-9);
        assertEquals(70, getBlockThresholdMph(w, new Block(Material.field_151582_l), p), 1e-9);
        assertEquals(80, getBlockThresholdMph(w, new Block(Material.field_151592_s), p), 1e-9);
        assertEquals(103, getBlockThresholdMph(w, new BlockLog() {}, p), 1e-9);
        assertEquals(95, getBlockThresholdMph(w, new Block(Material.field_151575_d), p), 1e-9);
        assertEquals(130, getBlockThresholdMph(w, new Block(Material.field_151586_h).func_149711_c(2), p), 1e-9);
    }

    @Test
    void thresholdListSkipsBadEntriesLetsLaterDuplicatesWinAndDefaultsToMinecraft() {
        Harness.reset(); // the mod's blocks
        World w = new World(false);
        BlockPos p = new BlockPos(0, 64, 0);
        try {
            // Bare stone and minecraft:stone name one block, and the later 60 wins over 50. The
            // entries bad, air=1=2 and anemometer=x are skipped, leaving the anemometer at its
            // default of 100.
            ConfigTornado.Storm_Tornado_BlockWindThresholds = "stone=50, bad, minecraft:stone=60,air=1=2, weather2:anemometer=x";
            assertEquals(60, getBlockThresholdMph(w, Blocks.field_150348_b, p), 1e-9);
            assertEquals(-1, getBlockThresholdMph(w, new Block(Material.field_151579_a).func_149711_c(-1), p), 1e-9);
            assertEquals(100, getBlockThresholdMph(w, CommonProxy.blockAnemometer, p), 1e-9);
            // A new list takes effect at once, and 300 shows that listed values may go above the
            // 240 that hardness reaches.
            ConfigTornado.Storm_Tornado_BlockWindThresholds = "weather2:anemometer=90,stone=300";
            assertEquals(90, getBlockThresholdMph(w, CommonProxy.blockAnemometer, p), 1e-9);
            assertEquals(300, getBlockThresholdMph(w, Blocks.field_150348_b, p), 1e-9);
        } finally {
            ConfigTornado.Storm_Tornado_BlockWindThresholds = "";
        }
    }

    @Test // job 9
    void shelterFromAbove() {
        World w = new World(false);
        BlockPos p = new BlockPos(0, 64, 0);
        // Only blocks above count: the block at the position itself leaves it exposed, while stone
        // two blocks up shelters it and a plant there does not. Stone at 90, 26 blocks up,
        // shelters it again once Storm_Wind_ShelterFromAbove is back on.
        assertTrue(isExposed(w, p));
        w.func_175656_a(new BlockPos(0, 64, 0), Blocks.field_150348_b);
        assertTrue(isExposed(w, p), "the block itself");
        w.func_175656_a(new BlockPos(0, 66, 0), Blocks.field_150348_b);
        assertFalse(isExposed(w, p));
        w.func_175656_a(new BlockPos(0, 66, 0), new Block(Material.field_151585_k)); // plants let the wind through
        assertTrue(isExposed(w, p));
        w.func_175656_a(new BlockPos(0, 90, 0), Blocks.field_150348_b);
        ConfigTornado.Storm_Wind_ShelterFromAbove = false;
        try {
            assertTrue(isExposed(w, p));
        } finally {
            ConfigTornado.Storm_Wind_ShelterFromAbove = true;
        }
        assertFalse(isExposed(w, p));
    }

    @Test // job 10
    void strengthNames() {
        // Band edges: below 5 is the lowest band and 5 starts the next. 49.9 is still in the
        // fourth band, and 74 starts the top one; the lowest two share the §a prefix.
        assertEquals("§aSakin", strengthName(4.9));
        assertEquals("§aHafif", strengthName(5));
        assertEquals("§eOrta", strengthName(15));
        assertEquals("§6Kuvvetli", strengthName(49.9));
        assertEquals("§cFırtına", strengthName(73.9));
        assertEquals("§4Kasırga kuvvetinde", strengthName(74));
    }
}
