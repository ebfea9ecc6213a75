/*
 * Client-side setup: the common setup runs first, then the client tick and fog listeners go on the
 * Forge event bus.
 */
package weather2;

import net.minecraftforge.common.MinecraftForge;

import weather2.client.SceneEnhancer;

public class ClientProxy extends CommonProxy {
    @Override
    public void init() {
        super.init();
        MinecraftForge.EVENT_BUS.register(new ClientTickHandler());
        MinecraftForge.EVENT_BUS.register(new SceneEnhancer());
    }
}
