/*
 * Checks three server-side reactions to storms by posting Forge living events through Harness,
 * then reading back entity motion and the sounds recorded on the server world. Mobs are pushed
 * along the storm wind. Villagers near a live tornado or cyclone make sounds only on one tick in
 * twenty. A dying villager cries out twice. Tests that switch a static ConfigTornado flag turn it
 * back in a finally block.
 */
package weather2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weather2.config.ConfigTornado;
import weather2.weathersystem.storm.StormObject;

class ServerJobsTest {
    @BeforeEach
    void setUp() {
        // Runs before every test, because each test adds storms through Harness and counts the
        // sounds recorded on Harness.server.
        Harness.reset();
    }

    private static EntityLivingBase mob(net.minecraft.world.World world) {
        // The anonymous subclass gives a living entity that is neither a player nor a villager.
        EntityLivingBase mob = new EntityLivingBase(world) {};
        mob.field_70163_u = 64;
        return mob;
    }

    private static List<String> sounds() {
        List<String> names = new ArrayList<String>();
        // Element 1 of each recorded entry is the SoundEvent; its resource name, such as
        // minecraft:entity.villager.hurt, is what the tests compare.
        for (Object[] s : Harness.server.soundsPlayed) names.add(((SoundEvent) s[1]).func_187503_a().toString());
        return names;
    }

    private static double pushed(EntityLivingBase entity) {
        // One update event is enough to apply a push; the result is the horizontal length of
        // field_70159_w and field_70179_y, so 0 means no push at all.
        Harness.post(new LivingEvent.LivingUpdateEvent(entity));
        return Math.hypot(entity.field_70159_w, entity.field_70179_y);
    }

    @Test // job 1
    void windPushesMobsAlongTheStormWind() {
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 20, 0);
        EntityLivingBase mob = mob(Harness.server);
        assertTrue(pushed(mob) > 0);
        // Elements 1 and 2 of the wind array fix the expected heading: the mob's field_70159_w to
        // field_70179_y ratio must equal wind[1] / wind[2] within 1e-9, so only the strength may
        // differ.
        double[] wind = MobWindPush.stormWind(ServerTickHandler.getWeatherSystemForDim(0), 0, 0);
        assertEquals(wind[1] / wind[2], mob.field_70159_w / mob.field_70179_y, 1e-9);
    }

    @Test
    void noPushForPlayersRoofedMobsTheClientOrWithPushOff() {
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 20, 0);
        // Each case must give zero push: a player, a mob in the client world, a mob at x 3 under a
        // block at (3, 70, 0), and any mob once Storm_Wind_PushMobs is off.
        assertEquals(0, pushed(new net.minecraft.client.entity.EntityPlayerSP(Harness.server)));
        assertEquals(0, pushed(mob(Harness.client)));
        EntityLivingBase roofed = mob(Harness.server);
        roofed.field_70165_t = 3;
        Harness.roof(Harness.server, 3, 70, 0);
        assertEquals(0, pushed(roofed));
        ConfigTornado.Storm_Wind_PushMobs = false;
        // The flag is static, so the finally block turns it back on even when the assertion fails.
        try {
            assertEquals(0, pushed(mob(Harness.server)));
        } finally {
            ConfigTornado.Storm_Wind_PushMobs = true;
        }
    }

    @Test
    void stormWindIgnoresCyclonesPastTwiceTheirSpanAndWeakStorms() {
        StormObject cyclone = Harness.storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 4, 0, 0);
        cyclone.size = 50;
        // For a FORMING + 4 water storm of size 50 at the origin, 110 blocks out still gives
        // strength. At 121 blocks the result is the neutral {0, 0, 1}. Once the storm drops to
        // STATE_THUNDER, even 10 blocks out gives none.
        assertTrue(MobWindPush.stormWind(ServerTickHandler.getWeatherSystemForDim(0), 110, 0)[0] > 0);
        assertArrayEquals(new double[] {0, 0, 1}, MobWindPush.stormWind(ServerTickHandler.getWeatherSystemForDim(0), 121, 0));
        cyclone.levelCurIntensityStage = StormObject.STATE_THUNDER;
        assertEquals(0, MobWindPush.stormWind(ServerTickHandler.getWeatherSystemForDim(0), 10, 0)[0]);
    }

    @Test // job 2
    void villagersReactToANearbyTornadoOnceASecond() {
        Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 40, 0);
        EntityVillager villager = new EntityVillager(Harness.server);
        // Sets field_70173_aa so that it plus func_145782_y() is 1 modulo 20; for example, with
        // func_145782_y() at 7 it becomes -6. No sound is expected at this offset. The second
        // assignment makes the sum 20, and then sounds are expected.
        villager.field_70173_aa = 1 - villager.func_145782_y() % 20;
        for (int i = 0; i < 50; i++) Harness.post(new LivingEvent.LivingUpdateEvent(villager));
        assertEquals(0, sounds().size(), "off its second");
        villager.field_70173_aa = 20 - villager.func_145782_y() % 20;
        for (int i = 0; i < 50; i++) Harness.post(new LivingEvent.LivingUpdateEvent(villager));
        assertFalse(sounds().isEmpty());
        // Only the hurt and no villager sounds are accepted.
        for (String s : sounds()) assertTrue(s.equals("minecraft:entity.villager.hurt") || s.equals("minecraft:entity.villager.no"), s);
    }

    @Test
    void villagersReactToCyclonesAndIgnoreStormsTooFarOrDead() {
        // The live storm is far off and the near one is dead, so nothing may sound. Turning the
        // far storm into a water storm at x 20 must then bring sounds.
        StormObject far = Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 800, 0);
        StormObject dead = Harness.storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 10, 0);
        dead.isDead = true;
        EntityVillager villager = new EntityVillager(Harness.server);
        villager.field_70173_aa = 20 - villager.func_145782_y() % 20;
        for (int i = 0; i < 50; i++) Harness.post(new LivingEvent.LivingUpdateEvent(villager));
        assertEquals(0, sounds().size());
        far.stormType = StormObject.TYPE_WATER;
        far.pos.xCoord = 20;
        for (int i = 0; i < 50; i++) Harness.post(new LivingEvent.LivingUpdateEvent(villager));
        assertFalse(sounds().isEmpty());
    }

    @Test // job 3
    void villagersCryOutTwiceOnDeath() {
        // A plain mob's death gives no sound; a villager's gives exactly two, the second being the
        // hurt sound.
        Harness.post(new LivingDeathEvent(mob(Harness.server)));
        assertEquals(0, sounds().size());
        Harness.post(new LivingDeathEvent(new EntityVillager(Harness.server)));
        assertEquals(2, sounds().size());
        assertEquals("minecraft:entity.villager.hurt", sounds().get(1));
    }
}
