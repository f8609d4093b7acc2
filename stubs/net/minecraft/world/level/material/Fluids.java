// Stand-in for Minecraft: the game's fluids, and the fuel mod's three, registered as it would.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    /**
     * Registers only still water and lava, while Minecraft's Fluids also registers their flowing
     * forms.
     */
    public static final Fluid EMPTY = register("minecraft:empty", "Empty");
    public static final Fluid WATER = register("minecraft:water", "Water");
    public static final Fluid LAVA = register("minecraft:lava", "Lava");
    public static final Fluid CRUDE_OIL = register("createdieselgenerators:crude_oil", "Crude Oil");
    public static final Fluid DIESEL = register("createdieselgenerators:diesel", "Diesel");
    public static final Fluid GASOLINE = register("createdieselgenerators:gasoline", "Gasoline");

    private static Fluid register(String id, String name) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.parse(id), new Fluid(name));
    }
}
