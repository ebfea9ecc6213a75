package weather2.client;

import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class SceneEnhancer {
    private static boolean fogOverridden = false;

    // another mod that takes over the fog cancels the density event, so listen last, cancelled ones included
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onFogDensity(EntityViewRenderEvent.FogDensity event) {
        fogOverridden = event.isCanceled();
    }

    public static boolean isFogOverridding() {
        return fogOverridden;
    }
}
