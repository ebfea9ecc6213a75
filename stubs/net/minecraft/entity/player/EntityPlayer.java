// Stand-in for Minecraft 1.12.2: a player. Chat messages sent to it are kept in a list.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public final List<ITextComponent> chat = new ArrayList<ITextComponent>();

    public EntityPlayer(World world) {
        super(world);
    }

    public void func_145747_a(ITextComponent component) {
        chat.add(component);
    }
}
