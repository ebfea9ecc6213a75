// Stand-in for Minecraft 1.12.2: a sound updated every tick while it plays.
package net.minecraft.client.audio;

import net.minecraft.util.ITickable;

public interface ITickableSound extends ISound, ITickable {
    boolean func_147667_k();
}
