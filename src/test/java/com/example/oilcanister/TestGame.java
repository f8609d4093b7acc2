package com.example.oilcanister;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Boots the mod once per test run, as a single-player client's loader does. */
public final class TestGame {
    private static boolean booted;

    /**
     * Synchronized so concurrent callers cannot both see the flag unset and load the mod twice.
     */
    public static synchronized void boot() {
        if (booted) return;
        try {
            ModLoader.load(Dist.CLIENT, OilCanisterMod.class);
        } catch (Exception e) {
            // Wrapped so test methods need not declare the loader's checked exception.
            throw new IllegalStateException(e);
        }
        // Set only after a successful load, so a failed load is tried again by the next caller.
        booted = true;
    }

    /** The player right-clicks the top of the block with the stack; returns the last action-bar message. */
    public static String rightClick(Player player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
        // Null means no action-bar message has been shown to this player yet.
        return player.actionBar.isEmpty() ? null : player.actionBar.get(player.actionBar.size() - 1).getString();
    }
}
