/*
 * Setup shared by both sides. It registers the three instrument blocks under the weather2 domain,
 * then the streaming sounds, then the mob-push and villager listeners. The blocks stay in static
 * fields so other code can compare placed blocks against them.
 */
package weather2;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CommonProxy {
    public static Block blockAnemometer;
    public static Block blockWindVane;
    public static Block blockWeatherForecast;

    public void init() {
        blockAnemometer = addBlock(new Block(Material.field_151576_e), "anemometer");
        blockWindVane = addBlock(new Block(Material.field_151576_e), "wind_vane");
        blockWeatherForecast = addBlock(new Block(Material.field_151576_e), "weather_forecast");
        SoundRegistry.init();
        MinecraftForge.EVENT_BUS.register(new MobWindPush());
        MinecraftForge.EVENT_BUS.register(new VillagerStormReactions());
    }

    /**
     * Sets the registry name before registering and returns the same block, so the result can go
     * straight into a field.
     */
    private static Block addBlock(Block block, String name) {
        ForgeRegistries.BLOCKS.register(block.setRegistryName(new ResourceLocation(Weather.modID, name)));
        return block;
    }
}
