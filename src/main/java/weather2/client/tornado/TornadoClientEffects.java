/*
 * Drives the client-side tornado and cyclone effects once per tick: lightning, screen fog, camera
 * shake, wind push on the player, streamed warning sounds and blown ground dust. tickClient scans
 * the storm list once for the closest tornado and caches it in static fields that the sound, fog
 * and shake code all read during the same tick. The wind at any point comes from baseWind and
 * stormWindAt, merged by windVectorAt, and is shared by shake, push, dust and the anemometer
 * readout. Forge event handlers on a lazily registered instance apply the smoothed fog colour and
 * distance and handle right-click readouts.
 */
package weather2.client.tornado;

import CoroUtil.util.CoroUtilBlock;
import CoroUtil.util.Vec3;

import extendedrenderer.EventHandler;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.SoundRegistry;
import weather2.client.SceneEnhancer;
import weather2.client.radar.RadarReflectivity;
import weather2.client.sound.MovingSoundStreamingSource;
import weather2.config.ConfigTornado;
import weather2.util.WeatherUtilBlock;
import weather2.util.WeatherUtilEntity;
import weather2.weathersystem.WeatherManagerClient;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;
import weather2.weathersystem.storm.WeatherObject;
import weather2.weathersystem.wind.WindManager;

/**
 * Client-only holder of static effect state; the one instance exists only so Forge can deliver the
 * event handlers below.
 */
@SideOnly(Side.CLIENT)
public class TornadoClientEffects {

    /**
     * Created and registered on the event bus by the first tickClient call, so fog, overlay and
     * right-click handlers do nothing before that first tick.
     */
    public static TornadoClientEffects INSTANCE = null;
    //Screen
    public static float fogTarget = 0F;
    /**
     * Eased value that the fog handlers actually use; it moves 2% of the way toward fogTarget each
     * tick.
     */
    public static float fogSmooth = 0F;
    /**
     * Yaw and pitch offsets added to the player's view last tick; they are subtracted again at the
     * start of the next tick so the shake never drifts the player's aim.
     */
    private static float shakeYaw = 0F;
    private static float shakePitch = 0F;
    /**
     * Cached outdoor check, refreshed only every 20 world ticks because it queries blocks.
     */
    private static boolean playerOutside = true;
    /**
     * Wall-clock time of the last right-click readout, used to debounce repeated clicks within 400
     * ms.
     */
    private static long lastReadoutTime = 0L;
    private static Random rand = new Random();

    //Closest storms
    public static StormObject closestTornado = null;
    /**
     * True only while the player is within 95% of the closest cyclone's eye radius; reset every
     * tick.
     */
    public static boolean playerInCycloneEye = false;

    //Vars
    public static double closestTornadoDist = 99999;

    /**
     * Per-tick entry point: it stops early with no player, no world or when mc.func_147113_T() is
     * true, and catches every exception so one failing effect cannot break the client tick.
     */
    public static void tickClient(World world) {
        try {
            if (INSTANCE == null) {
                INSTANCE = new TornadoClientEffects();
                MinecraftForge.EVENT_BUS.register(INSTANCE);
            }

            Minecraft mc = Minecraft.func_71410_x();

            EntityPlayerSP player = mc.field_71439_g;

            // Lightning, sounds, fog and shake all sit below this check, so none of them advance
            // while it returns early.
            if (player == null || world == null || mc.func_147113_T()) return;

            // ---- Lightning ----
            LightningEffects.tickClient(world);

            // Particle far plane is never below 64 + 96 = 160 blocks, even when the cloud render
            // distance is configured lower.
            EventHandler.particleFarPlane = Math.max(64, ConfigTornado.Client_CloudRenderDistance) + 96f;
            EventHandler.particlesAfterTranslucent = ConfigTornado.Client_CloudsAfterWater;
            //extend particle fog while no storm fog is active and no other fog override is running
            EventHandler.particleFogExtend = fogSmooth < 0.01F && !SceneEnhancer.isFogOverridding();

            // ---- find closest tornado once, share it ----
            findClosestTornado(player);

            if (ConfigTornado.Storm_Tornado_LoudInside) {
                tickTornadoSounds(player);
            }

            StormObject tornado = closestTornado;
            int effectStage = 0;
            double effectBaseR = 10.0;
            if (tornado != null) {
                // Stage counted from STATE_FORMING and clamped to 0..5, so a forming tornado is
                // stage 0 and anything beyond five stages above it is treated as 5.
                effectStage = Math.max(0, Math.min(5, tornado.levelCurIntensityStage - StormObject.STATE_FORMING));
                // The visual base radius wins when it has been measured; otherwise stage 0 gives 5
                // / 2 = 2.5 and stage 3 gives (10 + 24) / 2 = 17.
                effectBaseR = tornado.tornadoVisualsExtra != null && tornado.tornadoVisualsExtra.lastBaseR > 0 ? tornado.tornadoVisualsExtra.lastBaseR : (effectStage == 0 ? 5 : 10 + effectStage * 8) / 2.0;
            }

            // ---- outside / inside (checked ~once per second) ----
            if (world.func_82737_E() % 20 == 0) {
                playerOutside = WeatherUtilEntity.isEntityOutside(player);
            }

            // ---- screen fog: scales with tornado intensity, reaches maximum right at the tornado surface ----
            float fogS = 0F;
            if (ConfigTornado.Storm_Tornado_ScreenFog && tornado != null && TornadoVisualsExtra.stormHasFog(tornado)) {
                // Fog reaches full strength at this edge, which is past the funnel surface plus a
                // ring width that grows with stage.
                double edge = effectBaseR * 1.1 + 4.0 + TornadoVisualsExtra.getFogRingWidth(effectStage);
                // full fog at the surface, tapering to nothing by ~50 blocks out
                double surf = Math.max(0.0, Math.min(1.0, 1.0 - ((closestTornadoDist - edge) / 50.0)));
                // Example: 25 blocks past the edge gives surf = 0.5, and at stage 3 fogS = 0.5 *
                // (0.35 + 0.39) = 0.37.
                fogS = (float)(surf * (0.35 + 0.13 * effectStage));
                if (!playerOutside) fogS *= 0.5F;
            }
            // ---- cyclone: fog covering the whole system, densest at the eyewall, thinning toward the
            // center of the eye and fading out past the outer bands; denser on higher categories ----
            StormObject cycloneStorm = findClosestCyclone(player);
            // Large sentinel distance so that, without a cyclone, the fog bands below can never
            // match.
            double cycloneDist = 99999;
            playerInCycloneEye = false;
            if (cycloneStorm != null) {
                double cdx = cycloneStorm.pos.xCoord - player.field_70165_t;
                double cdz = cycloneStorm.pos.zCoord - player.field_70161_v;
                cycloneDist = Math.sqrt(cdx * cdx + cdz * cdz);
                double eye = TornadoWind.getCycloneEyeRadius(cycloneStorm);
                // The 0.95 factor keeps the eye flag off right at the inner wall, where eye and
                // eyewall meet.
                playerInCycloneEye = eye > 0 && cycloneDist < eye * 0.95;
            }
            if (ConfigTornado.Storm_Tornado_ScreenFog && cycloneStorm != null) {
                int category = TornadoWind.getCycloneCategory(cycloneStorm);
                double eyeR = TornadoWind.getCycloneEyeRadius(cycloneStorm);
                double eyeWallR = TornadoWind.getCycloneWallOuter(cycloneStorm);
                double systemR = Math.max(60, cycloneStorm.size);
                // The first falloff band ends at least 80 blocks past the eyewall, or at 90% of
                // the system radius when that is larger.
                double f1End = Math.max(eyeWallR + 80, systemR * 0.9);
                float cF;
                if (eyeR > 0 && cycloneDist < eyeR) {
                    double t = cycloneDist / eyeR;
                    // Fourth power keeps the centre of the eye almost clear: halfway to the wall,
                    // 0.5^4 * 0.7 is about 0.044.
                    cF = (float)(0.7 * Math.pow(t, 4.0));
                } else if (cycloneDist <= eyeWallR) {
                    // 1.0 inside a real eyewall; a cyclone reporting no eye gets a flat 0.9 core
                    // instead.
                    cF = eyeR > 0 ? 1.0F : 0.9F;
                } else if (cycloneDist <= f1End) {
                    // Linear drop from 0.9 at the eyewall to 0.75 at f1End, which matches the 0.75
                    // start of the outer band so the curve has no step.
                    cF = (float)(0.9 - 0.15 * ((cycloneDist - eyeWallR) / (f1End - eyeWallR)));
                } else {
                    double f2End = Math.max(40, systemR * 0.4);
                    // Outer bands fade from 0.75 to zero over f2End blocks, at least 40, and are
                    // clamped so fog never goes negative.
                    cF = (float)Math.max(0.0, 0.75 * (1.0 - ((cycloneDist - f1End) / f2End)));
                }
                // Category scales the fog from 0.7 upward by 0.06 per category, so category 5
                // reaches exactly 1.0.
                cF *= (float)(0.7 + 0.06 * category);
                if (!playerOutside) cF *= 0.5F;
                // Cyclone and tornado fog do not add together; the stronger of the two sets the
                // target.
                if (cF > fogS) fogS = cF;
            }
            fogTarget = fogS;
            fogSmooth += (fogTarget - fogSmooth) * 0.02F;
            // Snaps the tail of the ease-out to exactly zero so fogBlocked can switch the fog off
            // completely.
            if (Math.abs(fogSmooth) < 0.001F && fogTarget == 0F) fogSmooth = 0F;

            // Undoes last tick's shake before any new offset is applied, leaving the player's own
            // view input intact.
            player.field_70177_z -= shakeYaw;
            player.field_70125_A -= shakePitch;
            shakeYaw = 0F;
            shakePitch = 0F;

            // ---- wind field at the player, shared by screen shake / push ----
            double[] w = windVectorAt(world, player.field_70165_t, player.field_70163_u, player.field_70161_v);
            // No wind reaches the player when the block at head height is not exposed, so shake
            // and push stop under cover; the direction values stay set but are unused at zero
            // speed.
            if(!TornadoWind.isExposed(world, new BlockPos(player.field_70165_t, player.field_70163_u + 1, player.field_70161_v))) {
                w[0] = 0;
            }

            // ---- screen shake: starts above 40 mph and ramps up with wind speed, capped ----
            if (ConfigTornado.Storm_Tornado_ScreenShake && w[0] > 40) {
                // Example: 140 mph gives ((140 - 40) / 100)^1.3 = 1, so 1.6 degrees times the
                // configured strength, never above 3.5 before that scaling.
                float shake = (float)Math.min(3.5, 1.6 * Math.pow((w[0] - 40) / 100.0, 1.3)) * (float)ConfigTornado.Storm_Tornado_ScreenShakeStrength;
                if (shake > 0) {
                    shakeYaw = (rand.nextFloat() * 2F - 1F) * shake;
                    shakePitch = (rand.nextFloat() * 2F - 1F) * shake * 0.7F;
                    // The pitch offset is dropped rather than clamped when it would push the view
                    // past straight up or down.
                    if (player.field_70125_A + shakePitch > 90
                            || player.field_70125_A + shakePitch < -90) shakePitch = 0;
                    player.field_70177_z += shakeYaw;
                    player.field_70125_A += shakePitch;
                }
            }

            // ---- wind pushes the player sideways, ramping up from the start-push mph ----
            if (ConfigTornado.Storm_Wind_PushPlayers && playerOutside && !player.field_71075_bZ.field_75100_b && !player.field_71075_bZ.field_75098_d) {
                double wind = w[0];
                double onset = ConfigTornado.Storm_Wind_PushStartMph;
                if (wind > onset) {
                    // Grows with the difference of squared speeds: onset 40 and wind 100 give
                    // 0.0035 * 8400 / 1000 = 0.0294 times the configured strength, capped at 0.16.
                    double strength = Math.min(0.16, 0.0035 * ((wind * wind) - (onset * onset)) / 1000.0 * ConfigTornado.Storm_Wind_PushStrength);
                    if (!player.field_70122_E) {
                        // Half again as strong while field_70122_E is false.
                        strength *= 1.5;
                    }
                    // w[1] and w[2] form a unit direction, so strength is the speed added along
                    // the wind each tick.
                    player.field_70159_w += w[1] * strength;
                    player.field_70179_y += w[2] * strength;
                }
            }

            // ---- wind over the ground: dust blown off exposed ground blocks ----
            if (ConfigTornado.Storm_Wind_GroundParticles) {
                spawnGroundDust(world, player);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the nearest live cyclone whose centre lies within twice its radius (radius at least
     * 60) of the player, or null when none qualifies or no weather manager exists.
     */
    public static StormObject findClosestCyclone(EntityPlayerSP player) {
        WeatherManagerClient wmClient = ClientTickHandler.weatherManager;
        if (wmClient == null) return null;

        StormObject closest = null;
        double bestDist = 99999.0D;
        List<WeatherObject> stormObjects = wmClient.getStormObjects();
        for (int i = 0; i < stormObjects.size(); i++) {
            WeatherObject wo = stormObjects.get(i);
            if (!(wo instanceof StormObject)) continue;
            StormObject so = (StormObject)wo;
            if (so.isDead || !TornadoWind.isCyclone(so)) continue;
            double dx = so.pos.xCoord - player.field_70165_t;
            double dz = so.pos.zCoord - player.field_70161_v;
            double d = Math.sqrt(dx * dx + dz * dz);
            // Both a nearer distance and the per-storm range are required, so a large far cyclone
            // is still picked over nothing while a small one out of its own range is skipped.
            if (d < bestDist && d < Math.max(60.0D, so.size) * 2.0D) { bestDist = d; closest = so; }
        }
        return closest;
    }

    // ---- wind warning sounds: streamed clips chained back to back ----
    private static final String[] DESTRUCTION = {"streaming.destruction", "streaming.destruction_0_", "streaming.destruction_1_", "streaming.destruction_2_", "streaming.destruction_s"};
    /**
     * Clip lengths in milliseconds, one per name in the matching array; they schedule the next
     * clip so each new one starts as the previous one ends.
     */
    private static final long[] DESTRUCTION_MS = {7614, 2515, 2580, 2741, 4111}; //line them up so it never stops
    private static final long STORM_FAR_MS = 37276;
    private static final String[] WIND_CLOSE = {"streaming.addon_wind_close", "streaming.addon_wind_close_0_", "streaming.addon_wind_close_1_", "streaming.addon_wind_close_2_"};
    private static final long[] WIND_CLOSE_MS = {37241, 4698, 7324, 6426}; //line them up so it never stops
    /**
     * Index of the next wind clip and the wall-clock time at which it may start; a zero time means
     * play at once.
     */
    private static int windCloseIdx = 0; private static long windCloseNext = 0;
    private static int destructionIdx = 0;
    private static long destructionNext = 0;
    private static long farNext = 0;
    /**
     * Tornado the current sound chain belongs to; a different closest tornado restarts every
     * chain.
     */
    private static StormObject soundStorm = null;

    /**
     * Radius used for sound ranges: half the helper's base size or 5, raised to the measured
     * visual radius when that is larger, and never below 4.
     */
    public static double tornadoRadius(StormObject storm) {
        double r = storm.tornadoHelper != null ? storm.tornadoHelper.getTornadoBaseSize() / 2.0 : 5;
        if (storm.tornadoVisualsExtra != null && storm.tornadoVisualsExtra.lastBaseR > r) r = storm.tornadoVisualsExtra.lastBaseR;
        return Math.max(4, r);
    }
    public static double destructionRange(StormObject storm) {
        // Example: radius 10 gives 10 * 2.4 + 40 = 64 blocks.
        return tornadoRadius(storm) * 2.4 + 40;
    }
    public static double farRange(StormObject storm) {
        // Example: radius 10 gives 140 + 25 = 165 blocks, so the far rumble always reaches beyond
        // the destruction range.
        return 140 + tornadoRadius(storm) * 2.5;
    }

    /**
     * Schedules gapless streamed clips by wall-clock time; it acts only for TYPE_LAND tornadoes
     * and reads closestTornadoDist, so findClosestTornado must run first in the tick.
     */
    private static void tickTornadoSounds(EntityPlayerSP player) {
        StormObject tornado = closestTornado;
        long now = System.currentTimeMillis();

        if (tornado == null || tornado.stormType != StormObject.TYPE_LAND) {
            soundStorm = null; destructionIdx = 0;
            return;
        }
        if (tornado != soundStorm) {
            soundStorm = tornado; destructionIdx = 0; windCloseIdx = 0; destructionNext = 0; windCloseNext = 0; farNext = 0;
        }

        double d = closestTornadoDist;
        // EF3+ = lower pitch : below = normal
        float pitch = TornadoWind.getEFStage(tornado) >= 3 ? 0.8F : 1;

        double rDest = destructionRange(tornado), rFar = farRange(tornado);
        try {
            // destruction: clips played in order, queued gapless - moving source following the tornado
            if (d < rDest) {
                if (now >= destructionNext) {
                    SoundEvent ev = SoundRegistry.get(DESTRUCTION[destructionIdx]);
                    if (ev != null) Minecraft.func_71410_x().func_147118_V()
                            .func_147682_a(new MovingSoundStreamingSource(tornado, ev, SoundCategory.WEATHER, 1F, pitch, (float) rDest));
                    // Example: the 7614 ms clip at pitch 0.8 lasts 9517 ms; the next one is queued
                    // 60 ms early so consecutive clips overlap slightly instead of leaving a gap.
                    destructionNext = now + (long) (DESTRUCTION_MS[destructionIdx] / pitch) - 60;
                    // Cycles through all five clips and wraps back to the first, so the chain
                    // never ends while the player stays in range.
                    destructionIdx = (destructionIdx + 1) % DESTRUCTION.length;
                }
                if (now >= windCloseNext) {
                    // Unlike the destruction clips, this event is built directly from its resource
                    // name rather than looked up in SoundRegistry.
                    SoundEvent ev = new SoundEvent(new ResourceLocation("weather2", WIND_CLOSE[windCloseIdx]));
                    Minecraft.func_71410_x().func_147118_V()
                            .func_147682_a(new MovingSoundStreamingSource(tornado, ev, SoundCategory.WEATHER, 1F, pitch, (float) rDest));
                    // chain to a new instance when the previous clip finishes
                    windCloseNext = now + (long) (WIND_CLOSE_MS[windCloseIdx] / pitch) - 60;
                    windCloseIdx = (windCloseIdx + 1) % WIND_CLOSE.length;
                }
            } else {
                // Leaving the destruction range resets both chains, so coming back restarts them
                // at their first clip.
                destructionIdx = 0; destructionNext = 0;
                windCloseIdx = 0; windCloseNext = 0;
            }
            // far rumble: full volume until the last 15% of rFar, fading to silence at rFar
            if (d < rFar) {
                if (now >= farNext) {
                    SoundEvent ev = new SoundEvent(new ResourceLocation("weather2", "streaming.storm_far"));
                    StormFarSound farSound = new StormFarSound(tornado, ev, (float) rFar);
                    Minecraft.func_71410_x().func_147118_V().func_147682_a(farSound);
                    // Far clip is re-queued 150 ms before its 37276 ms length runs out; its volume
                    // is handled by StormFarSound, not here.
                    farNext = now + STORM_FAR_MS - 150;
                }
            } else {
                farNext = 0;
            }
        } catch (Exception ex) {
            // Any failure while starting a sound holds off all three chains for five seconds.
            destructionNext = now + 5000; windCloseNext = now + 5000; farNext = now + 5000;
        }
    }

    /** storm_far falloff (full volume until the last 15% of range, linear fade to zero at range), following the storm */
    public static class StormFarSound extends MovingSoundStreamingSource {
        private final StormObject farStorm;
        private final float range;
        public StormFarSound(StormObject storm, SoundEvent event, float range) {
            super(storm, event, SoundCategory.WEATHER, 1F, 1F, range);
            this.farStorm = storm;
            this.range = range;
            // Runs one update in the constructor so the first played frame already has the
            // distance-based volume.
            func_73660_a();
        }
        @Override
        public void func_73660_a() {
            super.func_73660_a();
            EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
            if (player == null || farStorm == null || range <= 0) return;
            double dist = Math.sqrt((farStorm.pos.xCoord - player.field_70165_t) * (farStorm.pos.xCoord - player.field_70165_t)
                    + (farStorm.pos.zCoord - player.field_70161_v) * (farStorm.pos.zCoord - player.field_70161_v));
            double vol = 1.0;
            // Example: range 200 and distance 185 give 15 / 30 = 0.5; any distance inside the last
            // 15% of the range yields val of 1 or more and full volume.
            double val = (range - dist) / (range * 0.15);
            if (val < 1) vol *= Math.max(0, val);
            // The result is scaled by the lightning sound volume setting and capped at 1.
            this.field_147662_b = (float) Math.min(1.0, vol * ConfigTornado.Storm_Lightning_SoundVolume);
        }
    }

    // ---- find closest tornado, scan done once for all effects ----
    private static void findClosestTornado(EntityPlayerSP player) {
        closestTornado = null;
        closestTornadoDist = 99999;
        WeatherManagerClient wmClient = ClientTickHandler.weatherManager;
        if (wmClient == null) return;
        List<WeatherObject> list = wmClient.getStormObjects();
        // Iterate by index instead of an iterator
        for (int i = 0; i < list.size(); i++) {
            WeatherObject wo = list.get(i);
            if (!(wo instanceof StormObject)) continue;
            StormObject so = (StormObject)wo;
            // Only live storms at the tornado-forming stage or later count; cyclones are found
            // separately by findClosestCyclone.
            if (so.isDead || !so.isTornadoFormingOrGreater()) continue;
            double dx = so.pos.xCoord - player.field_70165_t, dz = so.pos.zCoord - player.field_70161_v;
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < closestTornadoDist) { closestTornadoDist = d; closestTornado = so; }
        }
    }

    // ---- screen fog ----
    private static boolean fogBlocked() {
        if (fogSmooth <= 0.005F) return true;

        try {
        // never pollute the sky/cloud fog backdrop when another fog mod owns the fog
        if (SceneEnhancer.isFogOverridding()) return true;

            // no storm fog while the camera is inside a liquid
            Minecraft mc = Minecraft.func_71410_x();

            // Reads the block state at the render view entity's camera position and checks its
            // material for liquid.
            if (ActiveRenderInfo.func_186703_a(mc.field_71441_e, mc.func_175606_aa(), 1).func_185904_a().func_76224_d()) {
                return true;
            }
        } catch (Exception ex) { return true; }

        return false;
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        try {
            if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
            LightningEffects.renderOverlay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SubscribeEvent
    public void onFogColors(EntityViewRenderEvent.FogColors event) {
        if (fogBlocked()) return;
        // Target grey is 0.08 plus 0.55 times the world's func_72971_b value at partial tick 1.0.
        float base = 0.08F + 0.55F * Minecraft.func_71410_x().field_71441_e.func_72971_b(1.0F);
        float a = Math.min(1.0F, fogSmooth);
        // Linear blend toward the target by the fog amount; at a = 1 the colour is replaced, with
        // green +0.01 and blue +0.03 for a slight blue tint.
        event.setRed(event.getRed() + (base - event.getRed()) * a);
        event.setGreen(event.getGreen() + (base + 0.01F - event.getGreen()) * a);
        event.setBlue(event.getBlue() + (base + 0.03F - event.getBlue()) * a);
    }

    @SubscribeEvent
    public void onFogRender(EntityViewRenderEvent.RenderFogEvent event) {
        // override the fog only - never touch vanilla's backdrop when another fog mod owns the scene
        if (fogBlocked()) return;
        // Normal fog distance taken as the option value times 16 blocks.
        float range = Minecraft.func_71410_x().field_71474_y.field_151451_c * 16;
        float a = Math.min(1.0F, fogSmooth);
        // Example: range 192 and a = 0.5 give end = 192 - 88 = 104 and start = 144 - 72 = 72; at
        // full fog the view closes to 0..16 blocks.
        float end = range + (16F - range) * a;
        float start = range * 0.75F + (0F - range * 0.75F) * a;
        GlStateManager.func_187430_a(GlStateManager.FogMode.LINEAR);
        GlStateManager.func_179102_b(start);
        GlStateManager.func_179153_c(end);
    }

    // ---- right-click readout: anemometer / wind vane show wind speed, forecast block toggles radar mode ----
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        try {
            World world = event.getWorld();
            if (world == null || !world.field_72995_K) return;
            Block block = world.func_180495_p(event.getPos()).func_177230_c();
            boolean forecast = block == CommonProxy.blockWeatherForecast;
            if (block != CommonProxy.blockAnemometer && block != CommonProxy.blockWindVane && !forecast) return;
            long now = System.currentTimeMillis();
            // Clicks within 400 ms are ignored, so one held click does not post several messages
            // or toggle radar mode back and forth.
            if (now - lastReadoutTime < 400) return; // debounce repeated clicks
            lastReadoutTime = now;
            EntityPlayer player = event.getEntityPlayer();
            String msg;
            if (forecast) {
                // Toggles the radar mode stored for this block position and reports the new mode.
                boolean refl = RadarReflectivity.toggle(event.getPos());
                msg = "\u00A7bRadar mode: \u00A7f" + (refl ? "Reflectivity (dBZ)" : "Logo");
            } else {
                Vec3 pos = new Vec3(event.getPos().func_177958_n() + 0.5, event.getPos().func_177956_o() + 0.5, event.getPos().func_177952_p() + 0.5);
                // Measured at the block centre; a block that is not exposed always reads 0 mph.
                double mph = TornadoWind.isExposed(world, event.getPos()) ? measureWindMph(world, pos) : 0;
                msg = "\u00A7bWind: \u00A7f" + (int) Math.round(mph) + " mph";
            }
            player.func_145747_a(new TextComponentString(msg));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    // ---- shared wind field (base wind + storms) ----
    public static double[] baseWind() {
        // gust values override the global wind while a gust is active
        WeatherManagerClient wmClient = ClientTickHandler.weatherManager;
        if (wmClient != null && wmClient.windMan != null) {
            WindManager wind = wmClient.windMan;
            float s = wind.windTimeGust > 0 ? wind.windSpeedGust : wind.windSpeedGlobal;
            float ang = wind.windTimeGust > 0 ? wind.windAngleGust : wind.windAngleGlobal;
            // Speed times 22 gives mph; angle 0 points along +z and angle 90 along -x.
            return new double[]{ s * 22.0, -Math.sin(Math.toRadians(ang)), Math.cos(Math.toRadians(ang)) };
        }
        // Calm default with a +z direction so callers always get a usable unit vector.
        return new double[]{0, 0, 1};
    }

    /** normalized storm wind {strengthMph, dx, dz, isCyclone(0/1)} at a horizontal position - the first cyclone in
     *  range sets the wind, then any stronger non-cyclone storm overrides speed and direction */
    public static double[] stormWindAt(double wx, double wz) {
        double stormMph = 0;
        double dx = 0, dz = 1;
        double cyclone = 0;
        WeatherManagerClient wmClient = ClientTickHandler.weatherManager;
        if (wmClient != null) {
            // cyclones checked first, then the other storms
            List<WeatherObject> list = wmClient.getStormObjects();
            // Index iteration instead of an iterator
            for (int i = 0; i < list.size(); i++) {
                WeatherObject wo = list.get(i);
                if (!(wo instanceof StormObject)) continue;
                StormObject so = (StormObject)wo;
                if (so.isDead || !TornadoWind.isCyclone(so)) continue;
                double cdx = wx - so.pos.xCoord, cdz = wz - so.pos.zCoord;
                double cd = Math.sqrt(cdx * cdx + cdz * cdz);
                // The first cyclone in list order within twice its radius is used, not the nearest
                // one; the 0.5-block minimum avoids dividing by a near-zero distance.
                if (cd < Math.max(60, so.size) * 2.0 && cd > 0.5) {
                    stormMph = TornadoWind.getCycloneWindMphAt(so, wx, wz);
                    double ox = cdx / cd, oz = cdz / cd;
                    // Perpendicular to the outward unit vector with a 0.25 inward bias: outward
                    // (1, 0) gives (-0.25, 1) before normalising.
                    dx = -oz - 0.25 * ox; dz = ox - 0.25 * oz;
                    cyclone = 1;
                    break;
                }
            }
            // Non-cyclone storms replace the wind only when stronger than whatever is set so far,
            // so the strongest of them wins.
            for (int i = 0; i < list.size(); i++) {
                WeatherObject wo = list.get(i);
                if (!(wo instanceof StormObject)) continue;
                StormObject so = (StormObject)wo;
                if (so.isDead || TornadoWind.isCyclone(so)) continue;
                double m = TornadoWind.getStormWindMphAt(so, wx, wz);
                if (m > stormMph) {
                    stormMph = m;
                    // tangent around the storm with a slight inward bias
                    double ox = wx - so.pos.xCoord, oz = wz - so.pos.zCoord;
                    // Distance floored at 0.5 so a point at the storm centre still yields a finite
                    // direction.
                    double cd = Math.max(0.5, Math.sqrt(ox * ox + oz * oz));
                    ox /= cd; oz /= cd;
                    // Same tangent rule as cyclones, with a stronger 0.35 inward bias.
                    dx = -oz - 0.35 * ox;
                    dz = ox - 0.35 * oz;
                }
            }
        }
        double il = Math.sqrt(dx * dx + dz * dz);
        // Normalised only when the length is meaningful, so the returned direction is a unit
        // vector in every case the loops set.
        if (il > 0.0001) { dx /= il; dz /= il; }
        return new double[]{stormMph, dx, dz, cyclone};
    }

    /** normalized horizontal wind {mph, dx, dz} at a position - storm wind when a cyclone is near or it beats the base wind */
    public static double[] windVectorAt(World world, double wx, double wy, double wz) {
        double[] base = baseWind();
        double[] st = stormWindAt(wx, wz);
        if (!(st[3] > 0.5) && !(st[0] > base[0])) return base;
        return new double[]{st[0], st[1], st[2]};
    }

    /** wind over the ground: small dust puffs around the player once the wind passes the configured mph.
     *  Gated on Storm_Wind_GroundParticles. */
    private static void spawnGroundDust(World world, EntityPlayerSP player) {
        // Eight random samples per tick, each 2 to 24 blocks from the player; each sample does its
        // own wind lookup.
        double onset = ConfigTornado.Storm_Wind_GroundParticlesMph;
        int attempts = 8;
        for (int a = 0; a < attempts; a++) {
            double ang = rand.nextDouble() * Math.PI * 2;
            double dist = 2 + rand.nextDouble() * 22;
            double gx = player.field_70165_t + Math.cos(ang) * dist;
            double gz = player.field_70161_v + Math.sin(ang) * dist;
            double[] w = windVectorAt(world, gx, player.field_70163_u, gz);
            double mph = w[0];
            if (mph < onset) continue;

            // one extra particle per 12 mph above the onset, up to 14
            int burst = (int) Math.min(14, 1 + ((mph - onset) / 12.0));

            BlockPos top = WeatherUtilBlock.getPrecipitationHeightSafe(world, new BlockPos(gx, 0, gz));
            BlockPos gbPos = new BlockPos(top.func_177958_n(), top.func_177956_o() - 1, top.func_177952_p());
            IBlockState state = world.func_180495_p(top);
            // Falls back to the block below the precipitation height when that block is air, so
            // the dust takes the texture of the surface block.
            if (CoroUtilBlock.isAir(state.func_177230_c())) state = world.func_180495_p(gbPos);
            // Air or liquid surfaces spawn no dust.
            if (CoroUtilBlock.isAir(state.func_177230_c()) || state.func_185904_a().func_76224_d()) continue;

            // Block state id passed as the particle argument so BLOCK_DUST uses that block's
            // texture.
            int blockId = Block.func_176210_f(state);
            // Horizontal speed along the wind scales with mph: 100 mph gives 0.6, randomised per
            // particle between 60% and 140%.
            double speed = (mph / 100.0) * 0.6;
            for (int k = 0; k < burst; k++) {
                double px = gx + rand.nextDouble() * 2 - 1;
                double pz = gz + rand.nextDouble() * 2 - 1;
                double py = top.func_177956_o() + 0.1 + rand.nextDouble() * 0.6;
                world.func_175688_a(EnumParticleTypes.BLOCK_DUST, px, py, pz,
                        w[1] * speed * (0.6 + rand.nextDouble() * 0.8),
                        0.08 + rand.nextDouble() * 0.25 * (mph / 100.0),
                        w[2] * speed * (0.6 + rand.nextDouble() * 0.8),
                        blockId);
            }
        }
    }

    // ---- anemometer readout ----
    public static double measureWindMph(World world, Vec3 pos) {
        double[] w = windVectorAt(world, pos.xCoord, pos.yCoord, pos.zCoord);
        return w[0] * (0.95 + rand.nextDouble() * 0.1);
    }

    /**
     * Maps yaw into eight 45-degree sectors with index 0 at 0 degrees; negative yaw is wrapped
     * first, so -90 becomes 270 and index 6.
     */
    public static String directionName(float yaw) {
        float from = yaw % 360F;
        if (from < 0) from += 360F;
        String[] dirs = {"g\u00fcneye", "g\u00fcneybat\u0131ya", "bat\u0131ya", "kuzeybat\u0131ya", "kuzeye", "kuzeydo\u011fuya", "do\u011fuya", "g\u00fcneydo\u011fuya"};
        // The modulo wraps values rounding to 8 (yaw from 337.5 up to 360) back to index 0.
        return dirs[Math.round(from / 45F) % 8];
    }


}
