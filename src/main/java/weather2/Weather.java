/*
 * Mod entry point: Forge injects the proxy for the side, client or dedicated server, and the init
 * event runs that proxy's setup.
 */
package weather2;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(modid = Weather.modID)
public class Weather {
    public static final String modID = "weather2";

    @SidedProxy(clientSide = "weather2.ClientProxy", serverSide = "weather2.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
    }
}
