// Stand-in for the maker's utility library (CoroUtil): block helpers.
package CoroUtil.util;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class CoroUtilBlock {
    public static boolean isAir(Block block) {
        return block == null || block.func_176223_P().func_185904_a() == Material.field_151579_a;
    }
}
