// Stand-in for Forge 1.12.2: the init stage of mod loading.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
