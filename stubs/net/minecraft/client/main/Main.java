// Stand-in for the game's launcher (Minecraft 1.12.2 with Forge): it does the host's part only.
// It loads the mod as Forge would on a client, builds a small world, hands a land tornado to the
// server's and the client's weather managers as the storm spawn and the sync would, runs some
// ticks and one frame's events, then prints what the game played, showed and moved.
package net.minecraft.client.main;

import CoroUtil.util.Vec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import weather2.ClientProxy;
import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.ServerTickHandler;
import weather2.Weather;
import weather2.client.tornado.LightningEffects;
import weather2.weathersystem.storm.StormObject;

public class Main {
    /**
     * Minecraft's Main parses launch arguments and opens the game; this one ignores its arguments
     * and drives the mod's handlers directly on two stub worlds.
     */
    public static void main(String[] args) throws Exception {
        Weather.proxy = new ClientProxy(); // as @SidedProxy does on a client
        new Weather().init(new FMLInitializationEvent());

        World server = new World(false);
        World client = new World(true);
        for (World world : new World[] {server, client}) {
            for (int x = -32; x <= 32; x++)
                for (int z = -32; z <= 32; z++) world.func_175656_a(new BlockPos(x, 63, z), Blocks.field_150348_b);
            world.func_175656_a(new BlockPos(2, 64, 0), CommonProxy.blockAnemometer);
        }
        EntityVillager villager = new EntityVillager(server);
        EntityLivingBase mob = new EntityLivingBase(server) {};
        villager.field_70165_t = 5; villager.field_70163_u = 64; villager.field_70161_v = 5;
        mob.field_70165_t = -5; mob.field_70163_u = 64; mob.field_70161_v = 5;

        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = client;
        mc.field_71439_g = new EntityPlayerSP(client);
        mc.field_71439_g.field_70163_u = 64;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)); // the client world loads

        ServerTickHandler.getWeatherSystemForDim(0).getStormObjects().add(tornado());
        ClientTickHandler.weatherManager.getStormObjects().add(tornado());

        for (int tick = 0; tick < 200; tick++) {
            // field_70173_aa and totalWorldTime are set by hand on each pass rather than advanced
            // by the entities and worlds themselves.
            villager.field_70173_aa = mob.field_70173_aa = tick;
            server.totalWorldTime = client.totalWorldTime = tick;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(villager));
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mob));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            mc.func_147118_V().func_73660_a();
        }
        LightningEffects.onBoltClient(10, 70, 10);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.FogColors(0.7F, 0.8F, 1.0F));
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.FogDensity());
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent());
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        Thread.sleep(200); // thunder arrives after the sound's delay
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.field_71439_g, new BlockPos(2, 64, 0)));

        System.out.println("Server world sounds:");
        for (Object[] s : server.soundsPlayed) System.out.println("  " + ((SoundEvent) s[1]).func_187503_a() + " volume " + s[3] + " pitch " + s[4]);
        System.out.println("Sound handler played:");
        for (ISound s : mc.func_147118_V().played) {
            PositionedSound p = (PositionedSound) s;
            System.out.println("  " + s.func_147650_b() + " volume " + p.func_147653_e() + " pitch " + p.func_147655_f());
        }
        System.out.println("Chat:");
        for (ITextComponent c : mc.field_71439_g.chat) System.out.println("  " + c.func_150260_c());
        System.out.println("Fog: " + GlStateManager.fogMode + " start " + GlStateManager.fogStart + " end " + GlStateManager.fogEnd
                + " (render distance " + mc.field_71474_y.field_151451_c * 16 + ")");
        int[] r = Gui.lastRect;
        System.out.println("Flash rectangle: " + (r == null ? "none" : r[0] + "," + r[1] + " to " + r[2] + "," + r[3] + " colour " + Integer.toHexString(r[4])));
        System.out.println("Mob motion: " + mob.field_70159_w + ", " + mob.field_70179_y);
        System.out.println("Villager motion: " + villager.field_70159_w + ", " + villager.field_70179_y);
        System.out.println("Player motion: " + mc.field_71439_g.field_70159_w + ", " + mc.field_71439_g.field_70179_y + " yaw " + mc.field_71439_g.field_70177_z);
        System.out.println("Particles spawned: " + client.particles.size());
    }

    private static StormObject tornado() {
        StormObject storm = new StormObject();
        storm.ID = 1;
        storm.pos = new Vec3(20, 64, 0);
        storm.levelCurIntensityStage = StormObject.STATE_FORMING + 3;
        storm.levelCurStagesIntensity = 0.5F;
        return storm;
    }
}
