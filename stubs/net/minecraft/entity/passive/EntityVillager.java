// Stand-in for Minecraft 1.12.2: a villager.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityVillager extends EntityLivingBase {
    public EntityVillager(World world) {
        super(world);
        // Sets the height field alone; the game's villager calls setSize(0.6F, 1.95F) instead.
        this.field_70131_O = 1.95F;
    }
}
