// Stand-in for Forge 1.12.2: a registry whose entries carry their own registry names.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> extends RegistryNamespaced<ResourceLocation, V> {
    public void register(V value) {
        func_82595_a(value.getRegistryName(), value);
    }

    public V getValue(ResourceLocation key) {
        return func_82594_a(key);
    }
}
