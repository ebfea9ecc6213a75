/*
 * Test fixture that boots the mod once, as a client would, and gives each test fresh worlds, a
 * fresh player and no storms. Tests call reset first, then post events and client ticks through
 * the real Forge bus, so the registered handlers run unchanged.
 */
package weather2;

import CoroUtil.util.Vec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import weather2.weathersystem.storm.StormObject;

/** Starts the mod once as the game does on a client, and gives each test fresh worlds and player. */
final class Harness {
    static World server;
    static World client;
    static EntityPlayerSP player;

    static {
        // Nothing injects the proxy here, so the client proxy is set by hand and init registers
        // the client handlers too.
        Weather.proxy = new ClientProxy();
        // The static block runs once per class load, so blocks and handlers are registered only
        // once across all tests.
        new Weather().init(new FMLInitializationEvent());
    }

    static void reset() {
        server = new World(false);
        client = new World(true);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = client;
        player = new EntityPlayerSP(client);
        // The player stands at y 64, the height that the tests' storms, floors and roofs are laid
        // out around.
        player.field_70163_u = 64;
        mc.field_71439_g = player;
        mc.func_147118_V().played.clear();
        mc.func_147118_V().playing.clear();
        // Dimension 0's server manager lives on across tests, so its storms are cleared.
        ServerTickHandler.getWeatherSystemForDim(0).getStormObjects().clear();
        // An uncancelled density event clears any fog override that a previous test left in
        // SceneEnhancer's static flag.
        post(new EntityViewRenderEvent.FogDensity());
        // The tick sees a client world different from the last one, so ClientTickHandler builds a
        // fresh manager with calm wind.
        clientTick(); // the new client world gets its weather manager
    }

    static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    static void clientTick() {
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A storm at x,z handed to both the server's and the client's manager. */
    static StormObject storm(int type, int stage, double x, double z) {
        StormObject storm = new StormObject();
        storm.stormType = type;
        storm.levelCurIntensityStage = stage;
        storm.levelCurStagesIntensity = 0.5F;
        storm.pos = new Vec3(x, 64, z);
        // The same object goes into both lists, so a test's change to its position or death shows
        // on both sides.
        ServerTickHandler.getWeatherSystemForDim(0).getStormObjects().add(storm);
        ClientTickHandler.weatherManager.getStormObjects().add(storm);
        return storm;
    }

    static void roof(World world, int x, int y, int z) {
        world.func_175656_a(new BlockPos(x, y, z), Blocks.field_150348_b);
    }
}
