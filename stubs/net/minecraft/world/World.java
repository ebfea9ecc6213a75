// Stand-in for Minecraft 1.12.2: a world that keeps its blocks in a map (absent = air) and answers
// from them. Sounds played and particles spawned are kept in lists where a caller can read them.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

public class World {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w = new WorldProvider();
    public long totalWorldTime;
    public long worldTime = 6000L;
    public float sunBrightness = 1.0F;
    /** Every sound played: {pos, event, category, volume, pitch}. */
    public final List<Object[]> soundsPlayed = new ArrayList<Object[]>();
    /** Every particle spawned: {type, x, y, z, xSpeed, ySpeed, zSpeed, params}. */
    public final List<Object[]> particles = new ArrayList<Object[]>();
    /** Columns by x,z: the non-air blocks by height. */
    private final Map<Long, TreeMap<Integer, IBlockState>> columns = new HashMap<Long, TreeMap<Integer, IBlockState>>();
    private final Set<Long> loadedChunks = new HashSet<Long>();

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    private NavigableMap<Integer, IBlockState> column(BlockPos pos) {
        TreeMap<Integer, IBlockState> col = columns.get(key(pos.func_177958_n(), pos.func_177952_p()));
        return col != null ? col : new TreeMap<Integer, IBlockState>();
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        Long k = key(pos.func_177958_n(), pos.func_177952_p());
        if (!columns.containsKey(k)) columns.put(k, new TreeMap<Integer, IBlockState>());
        if (state == null || state == Blocks.field_150350_a) columns.get(k).remove(pos.func_177956_o());
        else columns.get(k).put(pos.func_177956_o(), state);
        loadedChunks.add(key(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4));
        return true;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = column(pos).get(pos.func_177956_o());
        return state != null ? state : Blocks.field_150350_a;
    }

    public boolean func_175667_e(BlockPos pos) {
        return loadedChunks.contains(key(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4));
    }

    /** No non-air block at or above the position in its column. */
    public boolean func_175678_i(BlockPos pos) {
        return column(pos).ceilingKey(pos.func_177956_o()) == null;
    }

    /** One above the highest block whose material blocks movement or is liquid; y 0 when none. */
    public BlockPos func_175725_q(BlockPos pos) {
        int y = 0;
        for (Map.Entry<Integer, IBlockState> e : column(pos).descendingMap().entrySet()) {
            if (e.getValue().func_185904_a().func_76230_c() || e.getValue().func_185904_a().func_76224_d()) {
                y = e.getKey() + 1;
                break;
            }
        }
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        soundsPlayed.add(new Object[] {pos, sound, category, volume, pitch});
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
        particles.add(new Object[] {type, x, y, z, xSpeed, ySpeed, zSpeed, params});
    }

    public long func_82737_E() {
        return totalWorldTime;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public float func_72971_b(float partialTicks) {
        return sunBrightness;
    }
}
