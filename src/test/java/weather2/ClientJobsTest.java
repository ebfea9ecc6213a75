/*
 * Checks client behaviour for lightning, storm fog, wind effects, tornado sounds, instruments and
 * renderer settings, all driven through Harness. Each test starts from a reset and sets up wind or
 * storms. It then posts events or client ticks and reads what the sound handler, GUI, GL state,
 * player and world recorded. Several tests sleep past 400 ms because exposure checks and
 * instrument clicks are limited to one per 400 ms.
 */
package weather2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import extendedrenderer.EventHandler;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weather2.client.tornado.LightningEffects;
import weather2.client.tornado.TornadoClientEffects;
import weather2.config.ConfigTornado;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;
import weather2.weathersystem.wind.WindManager;

class ClientJobsTest {
    /**
     * Wind of the manager that the reset tick just built; valid only after setUp.
     */
    private WindManager wind;

    @BeforeEach
    void setUp() {
        Harness.reset();
        wind = ClientTickHandler.weatherManager.windMan;
    }

    private static List<ISound> played() {
        // Every sound the sound handler started since the reset, in order.
        return Minecraft.func_71410_x().func_147118_V().played;
    }

    private static List<String> playedNames() {
        List<String> names = new ArrayList<String>();
        for (ISound s : played()) names.add(s.func_147650_b().toString());
        return names;
    }

    private static boolean flashDrawn() {
        // Cleared first so that a rectangle from an earlier overlay cannot count as a flash.
        Gui.lastRect = null;
        Harness.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        return Gui.lastRect != null;
    }

    /** Lets the 400 ms exposure check run again on the next tick. */
    private static void checkExposure() throws InterruptedException {
        Thread.sleep(410);
        // The tick after the wait reruns the check, so blocks placed beforehand are taken into
        // account.
        Harness.clientTick();
    }

    /** Volume of the thunder of a bolt 30 blocks away. */
    private static float thunderVolume() throws InterruptedException {
        checkExposure();
        // Emptied so that get(0) is this bolt's thunder.
        played().clear();
        LightningEffects.onBoltClient(0, 64, 30);
        // By the first test's 175 ms for 60 blocks, 30 blocks takes about 88 ms, so 120 ms lets
        // the thunder arrive.
        Thread.sleep(120);
        Harness.clientTick();
        return ((PositionedSound) played().get(0)).func_147653_e();
    }

    private static String click(BlockPos pos) {
        List<net.minecraft.util.text.ITextComponent> chat = Harness.player.chat;
        int before = chat.size();
        Harness.post(new PlayerInteractEvent.RightClickBlock(Harness.player, pos));
        // Text of the first chat line the click added, or null when it added none.
        return chat.size() > before ? chat.get(before).func_150260_c() : null;
    }

    @Test // job 11
    void boltFlashesAndItsThunderFollowsAfterTheSoundDelay() throws Exception {
        // Exposure is read first so the open sky counts for the bolt.
        checkExposure();
        LightningEffects.onBoltClient(0, 64, 60);
        assertTrue(flashDrawn());
        // A tick right after the bolt is too early for its sound.
        Harness.clientTick();
        assertEquals(0, played().size(), "sound takes 175 ms to arrive");
        // 220 ms passes the 175 ms delay for 60 blocks.
        Thread.sleep(220);
        Harness.clientTick();
        assertEquals(1, played().size());
        assertTrue(playedNames().get(0).startsWith("weather2:thunder."));
        assertEquals(0.8727f, ((PositionedSound) played().get(0)).func_147653_e(), 1e-4);
    }

    @Test
    void thunderBandsTheFarLimitAndSilentRestrikes() throws Exception {
        checkExposure();
        LightningEffects.onRestrikeClient(0, 64, 10);
        assertTrue(flashDrawn());
        LightningEffects.onBoltClient(0, 64, 330); // too far to be heard
        LightningEffects.onBoltClient(0, 64, 100);
        LightningEffects.onBoltClient(0, 64, 250);
        Thread.sleep(800);
        Harness.clientTick();
        // Of the four strikes only the 100 and 250 block bolts are heard: the restrike is silent
        // and 330 is past the limit.
        assertEquals(2, played().size());
        List<String> medium = Arrays.asList("sounds_medium_2", "sounds_medium_3", "rumble", "big1", "big2", "close3", "close5");
        // The 100-block bolt draws from the medium set and the 250-block bolt from the far set,
        // the far one much quieter.
        assertTrue(medium.contains(playedNames().get(0).substring("weather2:thunder.".length())));
        assertEquals(0.6833f, ((PositionedSound) played().get(0)).func_147653_e(), 1e-4);
        assertTrue(Arrays.asList("far_distant", "rumble", "sounds_far_1").contains(playedNames().get(1).substring("weather2:thunder.".length())));
        assertEquals(0.2875f, ((PositionedSound) played().get(1)).func_147653_e(), 1e-4);
    }

    @Test
    void thunderIsMuffledIndoorsAndMoreWhenEnclosed() throws Exception {
        // A single block over the head at y 67 muffles the open-air 0.9818 to 0.75 of it.
        Harness.roof(Harness.client, 0, 67, 0);
        assertEquals(0.9818f * 0.75f, thunderVolume(), 1e-4);
        // Walls, floor and roof of a 5x5x5 stone box from y 63 to 67. Full enclosure muffles the
        // thunder to 0.45 and hides the flash.
        for (int x = -2; x <= 2; x++)
            for (int y = 63; y <= 67; y++)
                for (int z = -2; z <= 2; z++)
                    if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 63 || y == 67) Harness.roof(Harness.client, x, y, z);
        assertEquals(0.9818f * 0.45f, thunderVolume(), 1e-4);
        assertFalse(flashDrawn(), "no flash seen from a closed room");
    }

    @Test // job 12
    void stormFogEasesInNearATornadoAndPullsTheFogClose() {
        // A stage 3 land tornado 20 blocks along x.
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 20, 0);
        float before = TornadoClientEffects.fogSmooth;
        // Fog eases toward its target over ticks rather than jumping.
        for (int i = 0; i < 30; i++) Harness.clientTick();
        assertTrue(TornadoClientEffects.fogSmooth > before);
        EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(0, 0, 0);
        Harness.post(colors);
        // The fog is tinted, with blue above red.
        assertTrue(colors.getRed() > 0 && colors.getBlue() > colors.getRed());
        Harness.post(new EntityViewRenderEvent.RenderFogEvent());
        assertEquals(GlStateManager.FogMode.LINEAR, GlStateManager.fogMode);
        // Linear fog pulled closer than 192 blocks.
        assertTrue(GlStateManager.fogEnd < 192 && GlStateManager.fogStart < GlStateManager.fogEnd);
    }

    @Test
    void fogIsLeftToAnotherModThatOwnsItAndToLiquids() {
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 20, 0);
        for (int i = 0; i < 30; i++) Harness.clientTick();
        EntityViewRenderEvent.FogDensity owned = new EntityViewRenderEvent.FogDensity();
        // A cancelled density event makes SceneEnhancer report that another mod owns the fog.
        owned.setCanceled(true);
        Harness.post(owned);
        // -1 marks fog that the handler left untouched.
        GlStateManager.fogEnd = -1;
        Harness.post(new EntityViewRenderEvent.RenderFogEvent());
        assertEquals(-1, GlStateManager.fogEnd);
        // Uncancelled again, but the water block at y 65, just above the player's feet at 64,
        // still keeps the fog untouched.
        Harness.post(new EntityViewRenderEvent.FogDensity());
        Harness.client.func_175656_a(new BlockPos(0, 65, 0), new Block(Material.field_151586_h));
        Harness.post(new EntityViewRenderEvent.RenderFogEvent());
        assertEquals(-1, GlStateManager.fogEnd);
        // Back to air, the storm fog applies again.
        Harness.client.func_175656_a(new BlockPos(0, 65, 0), Blocks.field_150350_a);
        Harness.post(new EntityViewRenderEvent.RenderFogEvent());
        assertTrue(GlStateManager.fogEnd > 0);
    }

    @Test
    void cycloneFogAndItsEye() {
        StormObject cyclone = Harness.storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 4, 15, 0);
        // Size 300 with the player 15 blocks from the centre puts the player inside the eye.
        cyclone.size = 300;
        Harness.clientTick();
        assertTrue(TornadoClientEffects.playerInCycloneEye);
        assertTrue(TornadoClientEffects.fogTarget < 0.1F, "the eye is nearly clear");
        // Moving the centre to 60 blocks puts the player in the eyewall. The fog target there is
        // 0.7 plus 0.06 per stage past FORMING, which is 0.94 at stage 4.
        cyclone.pos.xCoord = 60;
        Harness.clientTick();
        assertFalse(TornadoClientEffects.playerInCycloneEye);
        assertEquals(1.0F * (0.7F + 0.06F * 4), TornadoClientEffects.fogTarget, 1e-5, "densest in the eyewall");
    }

    @Test // job 13
    void screenShakesAbove40MphOfExposedWind() {
        wind.windSpeedGlobal = 1.8F; // 39.6 mph
        Harness.clientTick(); // takes back any earlier shake
        float calm = Harness.player.field_70177_z;
        // Below 40 mph a second tick leaves the yaw still.
        Harness.clientTick();
        assertEquals(calm, Harness.player.field_70177_z, 1e-4);
        wind.windSpeedGlobal = 1.9F; // 41.8 mph
        // 41.8 mph crosses 40, so the yaw moves.
        Harness.clientTick();
        assertNotEquals(calm, Harness.player.field_70177_z, 1e-6);
        // A roof shelters the player from the wind. Two ticks let the last shake be taken back
        // before the yaw is compared.
        Harness.roof(Harness.client, 0, 70, 0);
        Harness.clientTick();
        Harness.clientTick();
        assertEquals(calm, Harness.player.field_70177_z, 1e-4);
    }

    @Test // job 14
    void windPushesThePlayerOnlyOutsideAndOnFoot() {
        // 3 units of wind speed is 66 mph, which gives a push on field_70179_y and none on
        // field_70159_w.
        wind.windSpeedGlobal = 3F;
        Harness.clientTick();
        assertTrue(Harness.player.field_70179_y > 0);
        assertEquals(0, Harness.player.field_70159_w, 1e-9);
        // Zeroed, then a flying tick, a creative tick and a roofed tick follow; the final check
        // shows that none of them pushed.
        Harness.player.field_70179_y = 0;
        Harness.player.field_71075_bZ.field_75100_b = true;
        Harness.clientTick();
        Harness.player.field_71075_bZ.field_75100_b = false;
        Harness.player.field_71075_bZ.field_75098_d = true;
        Harness.clientTick();
        Harness.player.field_71075_bZ.field_75098_d = false;
        Harness.roof(Harness.client, 0, 70, 0);
        Harness.clientTick();
        assertEquals(0, Harness.player.field_70179_y);
    }

    @Test // job 15
    void groundDustRisesFromTheGroundBlockInStrongWind() {
        // A stone floor at y 63, 61 by 61 blocks, gives the dust a ground block to rise from.
        for (int x = -30; x <= 30; x++)
            for (int z = -30; z <= 30; z++) Harness.roof(Harness.client, x, 63, z);
        wind.windSpeedGlobal = 1F; // 22 mph, below the onset
        Harness.clientTick();
        assertEquals(0, Harness.client.particles.size());
        // 44 mph is above the 30 mph particle onset.
        wind.windSpeedGlobal = 2F;
        Harness.clientTick();
        assertFalse(Harness.client.particles.isEmpty());
        for (Object[] p : Harness.client.particles) {
            assertEquals(EnumParticleTypes.BLOCK_DUST, p[0]);
            assertEquals(Block.func_176210_f(Blocks.field_150348_b), ((int[]) p[7])[0]);
            // Dust of the stone floor, spawned near y 64, the top of the floor.
            assertEquals(64, (Double) p[2], 1);
        }
    }

    @Test // job 16
    void tornadoSoundsChainInsideTheDestructionRange() {
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 20, 0);
        // 20 blocks from a stage 3 tornado, inside its destruction range, all three clips start on
        // one tick.
        Harness.clientTick();
        assertEquals(Arrays.asList("weather2:streaming.destruction", "weather2:streaming.addon_wind_close", "weather2:streaming.storm_far"), playedNames());
        assertEquals(0.8F, ((PositionedSound) played().get(0)).func_147655_f(), "EF3 plays lower");
        // A second tick starts nothing while the first clip still plays.
        Harness.clientTick();
        assertEquals(3, played().size(), "the next clip waits for this one");
        // Replacing the tornado with a stage 1 one restarts the chain at normal pitch.
        ClientTickHandler.weatherManager.getStormObjects().clear();
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 1, 20, 0);
        Harness.clientTick();
        assertEquals("weather2:streaming.destruction", playedNames().get(3), "another tornado starts over");
        assertEquals(1F, ((PositionedSound) played().get(3)).func_147655_f());
    }

    @Test
    void farRumbleFadesOverTheLastFifteenPercentOfItsRange() {
        // Tornado at x 100 and player at 0: beyond the destruction range, so only the far rumble
        // plays.
        StormObject tornado = Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 100, 0);
        double far = TornadoClientEffects.farRange(tornado);
        assertEquals(182.5, far, 1e-9);
        Harness.clientTick();
        assertEquals(Arrays.asList("weather2:streaming.storm_far"), playedNames(), "outside the destruction range");
        PositionedSound rumble = (PositionedSound) played().get(0);
        // Full volume while nearer than 85% of the far range.
        assertEquals(1F, rumble.func_147653_e());
        // At 92.5% of 182.5 blocks, halfway through the last 15%, the volume falls to 0.5.
        Harness.player.field_70165_t = 100 - far * 0.925;
        // Ticks the sound handler directly, so the rumble updates without a client tick.
        Minecraft.func_71410_x().func_147118_V().func_73660_a();
        assertEquals(0.5F, rumble.func_147653_e(), 1e-4);
        // One block past the range ends the sound.
        Harness.player.field_70165_t = 100 - far - 1;
        Minecraft.func_71410_x().func_147118_V().func_73660_a();
        assertFalse(Minecraft.func_71410_x().func_147118_V().playing.contains(rumble), "ends past its range");
        played().clear();
        // A tick while out of range starts no new rumble.
        Harness.clientTick();
        assertEquals(0, played().size());
    }

    @Test // job 17
    void instrumentsReadTheWindAndTheForecastBlockTogglesRadar() throws Exception {
        BlockPos anemometer = new BlockPos(2, 64, 0);
        BlockPos vane = new BlockPos(-2, 64, 0);
        BlockPos forecast = new BlockPos(0, 64, 2);
        Harness.client.func_175656_a(anemometer, CommonProxy.blockAnemometer);
        Harness.client.func_175656_a(vane, CommonProxy.blockWindVane);
        Harness.client.func_175656_a(forecast, CommonProxy.blockWeatherForecast);
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 20, 0);
        String msg = click(anemometer);
        // With a tornado 20 blocks off, the anemometer reports a nonzero mph.
        assertTrue(msg.matches("§bWind: §f\\d+ mph") && !msg.equals("§bWind: §f0 mph"), msg);
        assertNull(click(anemometer), "a second click within 400 ms");
        Thread.sleep(410);
        // A roof over the vane shelters it, so it reads 0 mph.
        Harness.roof(Harness.client, -2, 70, 0);
        assertEquals("§bWind: §f0 mph", click(vane));
        Thread.sleep(410);
        // Each forecast click flips that block's radar mode, first to reflectivity and then back
        // to the logo.
        assertEquals("§bRadar mode: §fReflectivity (dBZ)", click(forecast));
        Thread.sleep(410);
        assertEquals("§bRadar mode: §fLogo", click(forecast));
        Thread.sleep(410);
        assertNull(click(new BlockPos(0, 63, 0)), "not an instrument");
    }

    @Test // job 18
    void windFieldBlendsBaseWindGustsAndStorms() {
        // One unit of speed is 22 mph, and angle 90 gives the direction (-1, 0).
        wind.windSpeedGlobal = 1F;
        wind.windAngleGlobal = 90F;
        assertArrayEquals(new double[] {22, -1, 0}, TornadoClientEffects.baseWind(), 1e-6);
        // A live gust overrides the base: 2 units is 44 mph, and gust angle 0 gives (0, 1).
        wind.windSpeedGust = 2F;
        wind.windTimeGust = 2;
        assertArrayEquals(new double[] {44, 0, 1}, TornadoClientEffects.baseWind(), 1e-6);
        // ClientTickHandler counts windTimeGust from 2 to 1 to 0, which ends the gust.
        Harness.clientTick();
        Harness.clientTick();
        assertEquals(22, TornadoClientEffects.baseWind()[0], 1e-6, "the gust has passed");

        StormObject tornado = Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 3, 20, 0);
        // Storm wind at the origin: mph, then a unit direction, then a last element of 0.
        double[] st = TornadoClientEffects.stormWindAt(0, 0);
        assertEquals(TornadoWind.getStormWindMphAt(tornado, 0, 0), st[0], 1e-9);
        assertEquals(1, Math.hypot(st[1], st[2]), 1e-9);
        assertEquals(0, st[3]);
        assertEquals(st[0], TornadoClientEffects.windVectorAt(Harness.client, 0, 64, 0)[0], 1e-9);
        // The instrument reading stays within 5% of the storm field.
        double measured = TornadoClientEffects.measureWindMph(Harness.client, new CoroUtil.util.Vec3(0, 64, 0));
        assertTrue(Math.abs(measured / st[0] - 1) <= 0.05);
        assertEquals(22, TornadoClientEffects.windVectorAt(Harness.client, 500, 64, 0)[0], 1e-6, "base wind beats a far storm");

        tornado.isDead = true;
        // Base wind of 220 mph still loses to the cyclone at the origin.
        wind.windSpeedGlobal = 10F;
        StormObject cyclone = Harness.storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING, 100, 0);
        double[] w = TornadoClientEffects.windVectorAt(Harness.client, 0, 64, 0);
        assertEquals(TornadoWind.getCycloneWindMphAt(cyclone, 0, 0), w[0], 1e-9, "a cyclone takes over even when weaker");
    }

    @Test // job 19
    void compassDirectionNames() {
        // In the game's yaw convention 0 is south, 90 west, -90 east and 180 north. 340 lies 20
        // degrees from 0, so it gets the same name as south.
        assertEquals("güneye", TornadoClientEffects.directionName(0));
        assertEquals("batıya", TornadoClientEffects.directionName(90));
        assertEquals("doğuya", TornadoClientEffects.directionName(-90));
        assertEquals("kuzeye", TornadoClientEffects.directionName(180));
        assertEquals("güneye", TornadoClientEffects.directionName(340));
    }

    @Test // job 20
    void particleRendererSettingsFollowTheConfig() {
        // The static config is changed for this test, so the finally block restores the defaults
        // for later tests.
        ConfigTornado.Client_CloudRenderDistance = 32;
        ConfigTornado.Client_CloudsAfterWater = true;
        EntityViewRenderEvent.FogDensity owned = new EntityViewRenderEvent.FogDensity();
        owned.setCanceled(true);
        // A cancelled density event marks the fog as owned by another mod, which turns the
        // particle fog extension off.
        Harness.post(owned);
        try {
            Harness.clientTick();
            assertEquals(160F, EventHandler.particleFarPlane);
            assertTrue(EventHandler.particlesAfterTranslucent);
            assertFalse(EventHandler.particleFogExtend, "another mod owns the fog");
        } finally {
            ConfigTornado.Client_CloudRenderDistance = 256;
            ConfigTornado.Client_CloudsAfterWater = false;
        }
    }
}
