// Stand-in for Minecraft 1.12.2: a block state.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Declares only four of the many methods of the game's block state.
 */
public interface IBlockState {
    Block func_177230_c();

    float func_185887_b(World world, BlockPos pos);

    Material func_185904_a();

    boolean func_185914_p();
}
