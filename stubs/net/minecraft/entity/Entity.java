// Stand-in for Minecraft 1.12.2: an entity, with the fields the mod reads and writes.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityID;

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70179_y;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    /**
     * Starts true here, where the game's Entity starts with this on-ground flag false.
     */
    public boolean field_70122_E = true;
    public int field_70173_aa;
    public float field_70177_z;
    public float field_70125_A;
    private final int entityId = nextEntityID++;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public int func_145782_y() {
        return entityId;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }
}
