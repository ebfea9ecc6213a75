// Stand-in for Minecraft 1.12.2: the client game, holding the local player, the client world,
// the settings and the sound handler.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public boolean field_71445_n;
    private final SoundHandler field_147127_av = new SoundHandler();

    public static Minecraft func_71410_x() {
        return instance;
    }

    public SoundHandler func_147118_V() {
        return field_147127_av;
    }

    public boolean func_147113_T() {
        return field_71445_n;
    }

    /**
     * This is always the local player here; the game returns a separate view-entity field that can
     * hold another entity.
     */
    public Entity func_175606_aa() {
        return field_71439_g;
    }
}
