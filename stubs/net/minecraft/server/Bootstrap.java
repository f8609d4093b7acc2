// Stand-in for Minecraft: registers the game's own entries before mods load.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Touching each class runs its registrations.
        java.util.List.of(DataComponents.CUSTOM_DATA, Blocks.AIR, Fluids.EMPTY, Items.AIR);
    }
}
