// Stand-in for Forge 1.12.2: the game's registries. The sound registry holds the game's own
// villager sounds, as the game registers them at start.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = (ForgeRegistry<Block>) Block.field_149771_c;
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<SoundEvent>();

    static {
        for (String name : new String[] {"entity.villager.hurt", "entity.villager.no", "entity.villager.ambient"}) {
            ResourceLocation loc = new ResourceLocation("minecraft", name);
            SOUND_EVENTS.register(new SoundEvent(loc).setRegistryName(loc));
        }
    }
}
