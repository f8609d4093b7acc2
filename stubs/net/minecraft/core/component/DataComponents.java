// Stand-in for Minecraft: the vanilla data components the mod uses.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    /**
     * No codec here, unlike Minecraft, so never saved.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.parse("custom_data"), DataComponentType.<CustomData>builder().build());
}
