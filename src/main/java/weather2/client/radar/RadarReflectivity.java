package weather2.client.radar;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;

public class RadarReflectivity {
    // forecast blocks showing reflectivity; every other one shows the logo
    private static final Set<BlockPos> reflectivityBlocks = new HashSet<BlockPos>();

    /**
     * Flips the block between reflectivity (true) and logo (false); returns the new mode.
     */
    public static boolean toggle(BlockPos pos) {
        if (reflectivityBlocks.remove(pos)) return false;
        reflectivityBlocks.add(pos);
        return true;
    }
}
