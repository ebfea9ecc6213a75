// Stand-in for Minecraft 1.12.2: what the camera sees from.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ActiveRenderInfo {
    /** The block at the entity's eyes. */
    public static IBlockState func_186703_a(World world, Entity entity, float partialTicks) {
        return world.func_180495_p(new BlockPos(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v));
    }
}
