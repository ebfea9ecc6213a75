/*
 * Turns lightning bolt positions into a timed screen flash and delayed thunder for the local
 * player. onBoltClient and onRestrikeClient measure the distance to the player and add decaying
 * flash pulses, and a main bolt also queues thunder whose delay, sound pool, volume and pitch
 * depend on that distance. tickClient refreshes the player's sky exposure at most every 400 ms,
 * plays queued sounds once they are due (muffled when enclosed or indoors) and drops pulses older
 * than 1.5 s. renderOverlay merges the live pulses, the exposure and the time of day into one
 * translucent full-screen fill. All of this state is static and shared by these calls.
 */
package weather2.client.tornado;

import CoroUtil.util.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.client.sound.MovingSoundStreamingSource;
import weather2.config.ConfigMisc;
import weather2.config.ConfigTornado;

/**
 * Client-side lightning and thunder effects.
 * Screen flash brightness and thunder sound depend on the distance to the bolt
 * and on how exposed to the open sky the player is.
 */
@SideOnly(Side.CLIENT)
public class LightningEffects {

    /**
     * Shared source for the flicker spacing, the sound variant choice and the pitch jitter.
     */
    private static Random rand = new Random();
    /** Entries: {epochMs, intensity} */
    private static List<double[]> pulses = new ArrayList<>();
    /**
     * tickClient reads entries back by index and casts them, so queue must keep the order Long
     * time, String name, Double volume, Double pitch.
     */
    private static List<Object[]> pendingSounds = new ArrayList<>(); // {time, name, vol, pitch}
    /**
     * Openness to the sky from 0 to 1, set by updateExposure; it scales the flash and decides how
     * strongly thunder is muffled.
     */
    private static float exposure = 1f;
    /**
     * True whenever the eye block itself has no sky view, even if a nearby opening gives a high
     * exposure.
     */
    private static boolean indoors = false;
    /**
     * Starts at 0, so the first tick with a player always runs the exposure check.
     */
    private static long lastExposureCheck = 0;

    // CLOSE - used for nearby strikes
    private static final String[] CLOSE = {
        "close1", "close2", "close3", "close4", "close5", "close6",
        "sounds_close_2", "sounds_close_3", "big1", "big2"
    };
    // MEDIUM - include rumbles/alts for texture
    private static final String[] MEDIUM = {
        "sounds_medium_2", "sounds_medium_3", "rumble", "big1", "big2",
        "close3", "close5"
    };
    // FAR
    private static final String[] FAR = {
        "far1", "far2", "far3", "sounds_far_1"
    };
    // DISTANT
    private static final String[] DISTANT = {
        "far_distant", "rumble", "sounds_far_1"
    };

    /**
     * Uses the full 3D distance and triggers both a multi-pulse flash and thunder; it does nothing
     * when there is no player.
     */
    public static void onBoltClient(double x, double y, double z) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;
        double dx = x - player.field_70165_t;
        double dz = z - player.field_70161_v;
        double dy = y - player.field_70163_u;
        double dist = Math.sqrt(dx * dx + dz * dz + dy * dy);
        addFlash(dist, true);
        scheduleThunder(dist);
    }

    /**
     * Uses horizontal distance only and adds a single flash with no thunder.
     */
    public static void onRestrikeClient(double x, double y, double z) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;
        double dx = x - player.field_70165_t;
        double dz = z - player.field_70161_v;
        addFlash(Math.sqrt(dx * dx + dz * dz), false);
    }

    private static void addFlash(double dist, boolean main) {
        // Beyond 380 blocks no flash is added.
        if (dist > 380) return;
        // Linear fade with a 0.15 floor: at 100 blocks it is 1 - 100/350 = 0.714; at 320 blocks it
        // would be 0.086, so the floor of 0.15 applies.
        double fade = Math.max(0.15, Math.min(1.0, 1.0 - dist / 350.0));
        double peak = fade * ConfigTornado.Storm_Lightning_FlashStrength;
        long now = System.currentTimeMillis();
        if (main) {
            // main strike: several flickering pulses with random spacing
            pulses.add(new double[]{now, peak});
            // Later timestamps lie in the future; renderOverlay skips them until due, which gives
            // the flicker: full, about 45% at 90–129 ms, 90% at 170–229 ms, and half the time a
            // 50% pulse at 300–379 ms.
            pulses.add(new double[]{now + 90 + rand.nextInt(40), peak * 0.45});
            pulses.add(new double[]{now + 170 + rand.nextInt(60), peak * 0.9});
            if (rand.nextBoolean()) pulses.add(new double[]{now + 300 + rand.nextInt(80), peak * 0.5});
        } else {
            // A restrike is one immediate pulse at 80% of the fading peak.
            pulses.add(new double[]{now, peak * 0.8});
        }
    }

    private static void scheduleThunder(double dist) {
        // Thunder stops at 320 blocks while flashes reach 380, so bolts between them are seen but
        // not heard.
        if (dist > 320) return; // too far away to be heard
        // The delay that follows uses the speed of sound; at 100 blocks it is (100/343)*1000 = 291
        // ms after truncation.
        long now = System.currentTimeMillis();
        // delay by the speed of sound (343 m/s)
        long delay = (long)((dist / 343.0) * 1000.0);
        // Five distance bands; each farther band starts quieter and loses 0.2 of volume across its
        // width, e.g. 110 blocks gives 0.75 - (30/60)*0.2 = 0.65.
        if (dist < 25) {
            // overhead: immediate crack + close variant
            queue(now + delay, "crack", 1.0, 0.95 + rand.nextDouble() * 0.1);
            // A second, louder-variant sound follows the crack by 60 ms, with a 1 in 4 chance of
            // using "monster".
            queue(now + delay + 60, (rand.nextInt(4) == 0) ? "monster" : CLOSE[rand.nextInt(CLOSE.length)], 1.0, 0.9 + rand.nextDouble() * 0.1);
        } else if (dist < 80) {
            // Here "monster" is rarer, 1 in 12.
            String name = (rand.nextInt(12) == 0) ? "monster" : CLOSE[rand.nextInt(CLOSE.length)];
            // Volume runs from 1.0 at 25 blocks down to 0.8 at 80.
            queue(now + delay, name, 1.0 - ((dist - 25) / 55.0) * 0.2, 0.9 + rand.nextDouble() * 0.15);
        } else if (dist < 140) {
            String name = MEDIUM[rand.nextInt(MEDIUM.length)];
            queue(now + delay, name, 0.75 - ((dist - 80) / 60.0) * 0.2, 0.9 + rand.nextDouble() * 0.15);
        } else if (dist < 200) {
            String name = FAR[rand.nextInt(FAR.length)];
            queue(now + delay, name, 0.55 - ((dist - 140) / 60.0) * 0.2, 0.9 + rand.nextDouble() * 0.15);
        } else {
            String name = DISTANT[rand.nextInt(DISTANT.length)];
            // Volume is 0.35 at 200 blocks, dropping 0.15 per 120 blocks, e.g. 260 blocks gives
            // 0.275.
            double vol = Math.max(0.15, 0.35 - ((dist - 200) / 120.0) * 0.15);
            double pitch = 0.9 + rand.nextDouble() * 0.15;
            // Beyond 200 blocks the pitch is lowered another 10%.
            if (dist > 200) pitch *= 0.9;
            queue(now + delay, name, vol, pitch);
        }
    }

    /**
     * Entries are not sorted; tickClient scans the whole list each tick.
     */
    private static void queue(long when, String name, double vol, double pitch) {
        pendingSounds.add(new Object[]{when, name, vol, pitch});
    }

    /**
     * With no player or world the queue is cleared so stale thunder never plays later; pulses are
     * left to expire on their own.
     */
    public static void tickClient(World world) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null || world == null) {
            pendingSounds.clear();
            return;
        }
        long now = System.currentTimeMillis();
        // Rate-limits the ray casting in updateExposure to once every 400 ms.
        if (now - lastExposureCheck > 400) {
            lastExposureCheck = now;
            updateExposure(world, player);
        }

        for (int i = 0; i < pendingSounds.size(); i++) {
            Object[] s = pendingSounds.get(i);
            if ((Long) s[0] <= now) {
                // Decrementing i after removal keeps the next entry from being skipped.
                pendingSounds.remove(i--);
                double vol = (Double) s[2];
                double pitch = (Double) s[3];
                // Below 0.05 exposure the sound is heavily muffled; otherwise being indoors gives
                // a milder cut; outdoors it is unchanged.
                if (exposure < 0.05f) { vol *= 0.45; pitch *= 0.85; } // enclosed: muffled
                else if (indoors) { vol *= 0.75; pitch *= 0.93; }
                vol *= (ConfigTornado.Storm_Lightning_SoundVolume * ConfigMisc.volWindLightningScale);
                // Volume is capped at 1.0 after the config scaling; pitch is not capped.
                play((String) s[1], (float) Math.min(1.0, vol), (float) pitch, player);
            }
        }

        if (pulses.size() > 0) {
            for (int i = 0; i < pulses.size(); i++) {
                double[] p = pulses.get(i);
                // After 1500 ms a pulse has decayed to exp(-1500/55), far below the 0.01 draw
                // cutoff, so it is dropped.
                if (now - p[0] > 1500) pulses.remove(i--);
            }
        }
    }

    /**
     * Builds the event "thunder.<name>" in the weather2 domain on each call and places it at the
     * player; any exception is printed so a missing sound does not break the tick.
     */
    private static void play(String name, float vol, float pitch, EntityPlayerSP player) {
        try {
            ResourceLocation loc = new ResourceLocation("weather2", "thunder." + name);
            SoundEvent evt = new SoundEvent(loc);
            MovingSoundStreamingSource src = new MovingSoundStreamingSource(
                new Vec3(player.field_70165_t, player.field_70163_u, player.field_70161_v), evt, SoundCategory.WEATHER, vol, pitch, true);
            Minecraft.func_71410_x().func_147118_V().func_147682_a(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Casts rays from the eye position to find the nearest opening to the sky.
    private static void updateExposure(World world, EntityPlayerSP player) {
        // Rays start at eye height, not at the feet.
        double x = player.field_70165_t, y = player.field_70163_u + player.func_70047_e(), z = player.field_70161_v;
        // If the eye block sees the sky, exposure is full and no rays are cast.
        if (world.func_175678_i(new BlockPos(x, y, z))) { exposure = 1f; indoors = false; return; }
        indoors = true;
        float max = 0f;
        double maxDist = 16;
        // 16 horizontal directions times 4 pitch angles (-0.2, 0.25, 0.7 and 1.15 radians) give 64
        // rays.
        for (int h = 0; h < 16; h++)
            for (int v = 0; v < 4; v++) {
                double ang = (h / 16.0) * Math.PI * 2, pitch = -0.2 + v * 0.45;
                double dx = Math.cos(ang) * Math.cos(pitch), dz = Math.sin(ang) * Math.cos(pitch), dy = Math.sin(pitch);
                // Each ray advances in 0.5-block steps up to 15.5 blocks.
                for (double d = 0.5; d < maxDist; d += 0.5) {
                    BlockPos p = new BlockPos(x + dx * d, y + dy * d, z + dz * d);
                    // A block passing this state test stops the ray without counting an opening.
                    if (world.func_180495_p(p).func_185914_p()) break;
                    if (world.func_175678_i(p)) {
                        // Nearer openings count more: an opening at d = 4 gives (1 - 4/16)*0.85 +
                        // 0.15 = 0.7875; the best ray wins and no opening leaves exposure at 0.
                        float exp = (float)(1 - d / maxDist) * 0.85f + 0.15f;
                        if (exp > max) max = exp;
                        break;
                    }
                }
            }
        exposure = max;
    }

    public static void renderOverlay() {
        // Nothing is drawn without pulses or when the player is almost fully enclosed.
        if (pulses.isEmpty() || exposure <= 0.01f) return;
        Minecraft mc = Minecraft.func_71410_x();
        long now = System.currentTimeMillis();
        double peak = 0;
        for (int i = 0; i < pulses.size(); i++) {
            double[] p = pulses.get(i);
            double age = now - p[0];
            // Pulses scheduled for later are ignored until their time comes.
            if (age < 0) continue;
            // exponential decay of each pulse
            double v = Math.exp(-age / 55.0) * p[1];
            // Only the brightest pulse counts, not a sum; a pulse has fallen to about 37% after 55
            // ms.
            if (v > peak) peak = v;
        }
        double finalA = peak * exposure;
        if (mc.field_71441_e != null) {
            long t = mc.field_71441_e.func_72820_D() % 24000L;
            // At world time 6000 the factor is cos(0)*2 + 0.5 = 2.5, clamped to 1, so the flash is
            // cut to 40%; at 18000 it is -1.5, clamped to 0, giving full strength.
            double day = Math.max(0, Math.min(1, Math.cos(((t - 6000) / 24000.0) * Math.PI * 2) * 2 + 0.5));
            finalA *= (1 - day * 0.6); // weaker flash in daylight
        }
        if (finalA < 0.01) return;
        // Alpha is capped at 0.85 of 255, which is 216 after truncation.
        int alpha = (int)(Math.min(0.85, finalA * 0.85) * 255);
        ScaledResolution s = new ScaledResolution(mc);
        // Fills the whole scaled screen with alpha in the top byte and a fixed RGB in the low 24
        // bits.
        Gui.func_73734_a(0, 0, s.func_78326_a(), s.func_78328_b(), (alpha << 24) | 0xEEF3FF);
    }
}
