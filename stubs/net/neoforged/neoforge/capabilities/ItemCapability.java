// Stand-in for NeoForge: a capability of item stacks, answered by the providers registered per item.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    public final ResourceLocation name;
    public final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new LinkedHashMap<>();

    private ItemCapability(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Makes a new capability on each call and ignores the type, while NeoForge's gives back the
     * instance already made for that name.
     */
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) {
        return new ItemCapability<>(name);
    }

    public T getCapability(ItemStack stack, C context) {
        for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
            T found = provider.getCapability(stack, context);
            if (found != null) return found;
        }
        return null;
    }
}
