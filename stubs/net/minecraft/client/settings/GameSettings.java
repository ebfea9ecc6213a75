// Stand-in for Minecraft 1.12.2: the client's settings.
package net.minecraft.client.settings;

public class GameSettings {
    public int field_151451_c = 12;
}
