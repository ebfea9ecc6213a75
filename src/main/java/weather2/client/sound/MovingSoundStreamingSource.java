/*
 * A sound whose position is refreshed every tick: fixed at a point, glued to the player, or
 * following a storm. The update sets the coordinates from the chosen source. For a storm it also
 * scales the volume by horizontal distance, and it ends the sound once the storm dies, the player
 * is gone or the range is passed. Both constructors call the update once, so the sound already has
 * a position when it first plays.
 */
package weather2.client.sound;

import CoroUtil.util.Vec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.weathersystem.storm.StormObject;

@SideOnly(Side.CLIENT)
public class MovingSoundStreamingSource extends MovingSound {
    /**
     * Where the sound sits; replaced on each update when following a storm or the player.
     */
    private Vec3 realSource = null;
    private boolean lockToPlayer = false;
    private StormObject storm = null;
    /**
     * Volume at the storm's centre, kept apart from the current volume that the fade overwrites
     * each tick.
     */
    private float baseVolume;
    // past this horizontal distance from the storm the sound is silent and ends
    private float cutOffRange = 0;

    // plays at pos, or follows the player when locked
    public MovingSoundStreamingSource(Vec3 pos, SoundEvent event, SoundCategory category, float volume, float pitch, boolean lockToPlayer) {
        super(event, category);
        this.field_147662_b = volume;
        this.field_147663_c = pitch;
        this.realSource = pos;
        this.lockToPlayer = lockToPlayer;
        // Sets the position before the sound first plays.
        func_73660_a();
    }

    // follows the storm, fading with the player's distance to nothing at range
    public MovingSoundStreamingSource(StormObject storm, SoundEvent event, SoundCategory category, float volume, float pitch, float range) {
        super(event, category);
        this.field_147662_b = volume;
        this.field_147663_c = pitch;
        this.storm = storm;
        this.baseVolume = volume;
        this.cutOffRange = range;
        func_73660_a();
    }

    @Override
    public void func_73660_a() {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (storm != null) {
            // A dead storm or a missing player raises the finishing flag and returns before the
            // coordinates are touched.
            if (storm.isDead || player == null) {
                field_147668_j = true;
                return;
            }
            realSource = storm.pos;
            double dx = storm.pos.xCoord - player.field_70165_t;
            double dz = storm.pos.zCoord - player.field_70161_v;
            // Only x and z count, so the height difference never changes the fade.
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > cutOffRange) {
                field_147668_j = true;
                return;
            }
            // Linear fade: with volume 1 and range 100, a player 25 blocks away hears 0.75.
            field_147662_b = baseVolume * (float) (1.0 - dist / cutOffRange);
        } else if (lockToPlayer && player != null) {
            realSource = new Vec3(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        }
        field_147660_d = (float) realSource.xCoord;
        field_147661_e = (float) realSource.yCoord;
        field_147658_f = (float) realSource.zCoord;
    }
}
