// Stand-in for Forge 1.12.2: a player's interaction with a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerInteractEvent extends LivingEvent {
    private final EntityPlayer player;
    private final BlockPos pos;

    public PlayerInteractEvent(EntityPlayer player, BlockPos pos) {
        super(player);
        this.player = player;
        this.pos = pos;
    }

    public EntityPlayer getEntityPlayer() {
        return player;
    }

    public BlockPos getPos() {
        return pos;
    }

    public World getWorld() {
        return player.field_70170_p;
    }

    /** The player right-clicked a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Takes no hand, face or hit vector, all of which the game's event carries.
         */
        public RightClickBlock(EntityPlayer player, BlockPos pos) {
            super(player, pos);
        }
    }
}
