// Stand-in for Minecraft: a fluid; its name is what the game's language files would show.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new holder on each call, while Minecraft's fluid keeps one holder made at
     * construction.
     */
    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return new Holder.Reference<>(ResourceKey.create(Registries.FLUID, BuiltInRegistries.FLUID.getKey(this)), this);
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isTagged(tag, this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
