// Stand-in for Minecraft 1.12.2: block materials.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false, false); // AIR
    public static final Material field_151586_h = new Material(false, true, false);  // WATER
    public static final Material field_151575_d = new Material(true, false, true);   // WOOD
    public static final Material field_151576_e = new Material(true, false, true);   // ROCK
    public static final Material field_151584_j = new Material(true, false, false);  // LEAVES
    public static final Material field_151585_k = new Material(false, false, false); // PLANTS
    public static final Material field_151582_l = new Material(false, false, false); // VINE
    public static final Material field_151592_s = new Material(true, false, false);  // GLASS
    public static final Material field_151580_n = new Material(true, false, true);   // CLOTH
    public static final Material field_151597_y = new Material(false, false, false); // SNOW (layer)

    private final boolean blocksMovement;
    private final boolean liquid;
    private final boolean opaque;

    /**
     * The flags are passed in here; Minecraft builds a Material from a map colour and derives
     * opacity from translucency and movement blocking.
     */
    public Material(boolean blocksMovement, boolean liquid, boolean opaque) {
        this.blocksMovement = blocksMovement;
        this.liquid = liquid;
        this.opaque = opaque;
    }

    public boolean func_76230_c() {
        return blocksMovement;
    }

    public boolean func_76224_d() {
        return liquid;
    }

    public boolean func_76218_k() {
        return opaque;
    }
}
