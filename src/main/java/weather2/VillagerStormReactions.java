/*
 * Plays villager sounds on the server as reactions to nearby storms, and two hurt sounds when a
 * villager dies. Sound events are looked up lazily from the Forge sound registry and cached in
 * static fields, and play skips any that came back null. The update handler checks each villager
 * once every 20 ticks and finds the closest storm at STATE_THUNDER or above within 700 blocks. It
 * then picks sounds by storm type: land storms by distance bands derived from EF stage and core
 * radius, water storms by cyclone wind speed, and the rest by distance against storm size.
 */
package weather2;

import CoroUtil.util.Vec3;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

import weather2.config.ConfigTornado;
import weather2.weathersystem.WeatherManagerServer;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;

public class VillagerStormReactions {
    private static final Random rand = new Random();
    /**
     * Cached sound events, filled by loadSounds. Each is null if the registry holds no SoundEvent
     * under that name.
     */
    private static SoundEvent hurt;
    private static SoundEvent no;
    private static SoundEvent ambient;

    /**
     * Looks the path up under the minecraft namespace and returns null for anything that is not a
     * SoundEvent.
     */
    private static SoundEvent sound(String path) {
        IForgeRegistryEntry<?> entry = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("minecraft", path));
        return entry instanceof SoundEvent ? (SoundEvent) entry : null;
    }

    private static void loadSounds() {
        // Only hurt is checked, so all three lookups repeat on each call while hurt is still null.
        if (hurt == null) {
            hurt = sound("entity.villager.hurt");
            no = sound("entity.villager.no");
            ambient = sound("entity.villager.ambient");
        }
    }

    private static void play(World world, Entity entity, SoundEvent sound, float volume, float pitch) {
        if (sound == null) return;
        // The sound plays at the entity's column raised by 1.0, in SoundCategory.NEUTRAL.
        world.func_184133_a(null, new BlockPos(entity.field_70165_t, entity.field_70163_u + 1.0D, entity.field_70161_v), sound, SoundCategory.NEUTRAL, volume, pitch);
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        try {
            Entity entity = event.getEntity();
            if (!ConfigTornado.Storm_Villager_Reactions || !(entity instanceof EntityVillager) || entity.field_70170_p.field_72995_K) return;
            // Check once a second, staggered per entity
            if ((entity.field_70173_aa + entity.func_145782_y()) % 20 != 0) return;
            WeatherManagerServer server = ServerTickHandler.getWeatherSystemForDim(entity.field_70170_p.field_73011_w.getDimension());
            if (server == null) return;
            StormObject storm = server.getClosestStorm(new Vec3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v), 700D, StormObject.STATE_THUNDER);
            // With no storm at STATE_THUNDER or above within 700, no sound is played.
            if (storm == null) return;
            loadSounds();
            double dx = storm.pos.xCoord - entity.field_70165_t;
            double dz = storm.pos.zCoord - entity.field_70161_v;
            double dist = Math.sqrt(dx * dx + dz * dz);
            World world = entity.field_70170_p;

            // Land storms at STATE_FORMING or above use two distance bands. With EF 2 and core
            // radius 30, danger is 90 + 90 + 50 = 230 and aware is 450.
            if (storm.stormType == StormObject.TYPE_LAND && storm.levelCurIntensityStage >= StormObject.STATE_FORMING) {
                int ef = TornadoWind.getEFStage(storm);
                double danger = 90D + TornadoWind.getCoreRadius(storm) * 3D + ef * 25D;
                double aware = danger + 220D;
                if (dist < danger) {
                    // Inside danger, hurt plays 45% of the time. Otherwise a second, independent
                    // draw plays no 40% of the time, about 22% overall, so about 33% of checks
                    // stay silent.
                    if (rand.nextFloat() < 0.45F) {
                        play(world, entity, hurt, 1.6F, 1.45F + rand.nextFloat() * 0.35F);
                    } else if (rand.nextFloat() < 0.40F) {
                        play(world, entity, no, 1.4F, 1.2F + rand.nextFloat() * 0.3F);
                    }
                } else if (dist < aware && rand.nextFloat() < 0.25F) {
                    // Between danger and aware, a 25% draw plays no or ambient at a low pitch of
                    // 0.65 to 0.80.
                    play(world, entity, rand.nextBoolean() ? no : ambient, 1.0F, 0.65F + rand.nextFloat() * 0.15F);
                }
            } else if (storm.stormType == StormObject.TYPE_WATER && storm.levelCurIntensityStage >= StormObject.STATE_FORMING) {
                // Water storms are judged by the cyclone wind speed at the villager rather than by
                // distance.
                double mph = TornadoWind.getCycloneWindMphAt(storm, entity.field_70165_t, entity.field_70161_v);
                // Above 74 mph, a failed 30% draw still falls through to the 39 mph branch. Which
                // sound plays and which pitch it gets come from separate draws.
                if (mph > 74D && rand.nextFloat() < 0.30F) {
                    play(world, entity, rand.nextFloat() < 0.4F ? hurt : no, 1.3F, rand.nextFloat() < 0.4F ? 1.5F : 0.7F);
                } else if (mph > 39D && rand.nextFloat() < 0.12F) {
                    play(world, entity, no, 1.0F, 0.70F + rand.nextFloat() * 0.10F);
                }
            } else if (dist < Math.max(120D, storm.size) && rand.nextFloat() < (storm.levelCurIntensityStage >= StormObject.STATE_HIGHWIND ? 0.12F : 0.05F)) {
                play(world, entity, rand.nextBoolean() ? no : ambient, 0.9F, 0.65F + rand.nextFloat() * 0.15F);
            }
        } catch (Exception ex) {
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        try {
            Entity entity = event.getEntity();
            // Every villager death on the server plays two hurt sounds, whether or not a storm is
            // near. The first, at volume 2.0, is louder than any storm reaction.
            if (!ConfigTornado.Storm_Villager_Reactions || !(entity instanceof EntityVillager) || entity.field_70170_p.field_72995_K) return;
            loadSounds();
            play(entity.field_70170_p, entity, hurt, 2.0F, 1.55F + rand.nextFloat() * 0.20F);
            play(entity.field_70170_p, entity, hurt, 1.6F, 1.25F + rand.nextFloat() * 0.15F);
        } catch (Exception ignored) {
        }
    }
}
