// Stand-in for Minecraft 1.12.2: a sound at a position, with volume and pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {
    protected final ResourceLocation field_184365_d;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;

    /**
     * The category is dropped here; Minecraft's PositionedSound keeps it for getCategory.
     */
    protected PositionedSound(SoundEvent sound, SoundCategory category) {
        this.field_184365_d = sound.func_187503_a();
    }

    public ResourceLocation func_147650_b() {
        return field_184365_d;
    }

    public float func_147653_e() {
        return field_147662_b;
    }

    public float func_147655_f() {
        return field_147663_c;
    }
}
