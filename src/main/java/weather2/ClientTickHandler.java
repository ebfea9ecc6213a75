/*
 * Keeps one client weather manager in step with the client world and drives client weather effects
 * every tick. At the end of each client tick it rebuilds the manager if the world object changed.
 * It then counts down any gust and hands the world to the tornado effects, which read the static
 * manager.
 */
package weather2;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.client.tornado.TornadoClientEffects;
import weather2.weathersystem.WeatherManagerClient;

@SideOnly(Side.CLIENT)
public class ClientTickHandler {
    // the client world's weather, made anew whenever the client world changes
    public static WeatherManagerClient weatherManager = null;
    private static World lastWorld = null;

    @SubscribeEvent
    public void onTickClient(TickEvent.ClientTickEvent event) {
        // Only the END phase goes on, so the work runs once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        World world = Minecraft.func_71410_x().field_71441_e;
        // Compared by reference, so any new world object drops the old storms and wind.
        if (world != lastWorld) {
            lastWorld = world;
            weatherManager = world != null ? new WeatherManagerClient() : null;
        }
        // Stops at 0, so a gust set to 2 lasts exactly two ticks.
        if (weatherManager != null && weatherManager.windMan.windTimeGust > 0) {
            weatherManager.windMan.windTimeGust--;
        }
        TornadoClientEffects.tickClient(world);
    }
}
