// Stand-in for Minecraft 1.12.2: a block. Each block here has a single state, the block itself.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> implements IBlockState {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new ForgeRegistry<Block>();

    protected final Material field_149764_J;
    protected float field_149782_v;

    public Block(Material material) {
        this.field_149764_J = material;
    }

    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        return this;
    }

    public static int func_176210_f(IBlockState state) {
        return field_149771_c.func_148757_b(state.func_177230_c()) << 4;
    }

    public IBlockState func_176223_P() {
        return this;
    }

    public Block func_177230_c() {
        return this;
    }

    public float func_185887_b(World world, BlockPos pos) {
        return field_149782_v;
    }

    public Material func_185904_a() {
        return field_149764_J;
    }

    /**
     * Opacity comes from the material here; Minecraft's base Block answers true and leaves other
     * answers to subclasses.
     */
    public boolean func_185914_p() {
        return field_149764_J.func_76218_k();
    }
}
