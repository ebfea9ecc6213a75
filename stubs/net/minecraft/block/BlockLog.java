// Stand-in for Minecraft 1.12.2: the base of the log blocks.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockLog extends Block {
    public BlockLog() {
        super(Material.field_151575_d);
        func_149711_c(2.0F);
    }
}
