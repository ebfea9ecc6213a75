// Stand-in for Forge 1.12.2: posted when a living entity dies.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingDeathEvent extends LivingEvent {
    public LivingDeathEvent(EntityLivingBase entity) {
        super(entity);
    }
}
