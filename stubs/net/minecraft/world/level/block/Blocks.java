// Stand-in for Minecraft: the vanilla block the stand-in needs, air.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("air"),
            new Block(BlockBehaviour.Properties.of()));
}
