/*
 * Registers the streaming sounds with Forge and keeps a map from short path to event, so callers
 * can look them up by path. init must run before get can return anything but null.
 */
package weather2;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SoundRegistry {
    private static final Map<String, SoundEvent> lookupStringToEvent = new HashMap<String, SoundEvent>();

    public static void init() {
        register("streaming.destruction");
        register("streaming.destruction_0_");
        register("streaming.destruction_1_");
        register("streaming.destruction_2_");
        register("streaming.destruction_s");
    }

    private static void register(String soundPath) {
        ResourceLocation loc = new ResourceLocation(Weather.modID, soundPath);
        // The same location serves as sound id and registry name, so each event is
        // weather2:<path>.
        SoundEvent event = new SoundEvent(loc).setRegistryName(loc);
        ForgeRegistries.SOUND_EVENTS.register(event);
        lookupStringToEvent.put(soundPath, event);
    }

    /**
     * The SoundEvent registered as weather2:<name>, null if none was.
     */
    public static SoundEvent get(String soundPath) {
        return lookupStringToEvent.get(soundPath);
    }
}
