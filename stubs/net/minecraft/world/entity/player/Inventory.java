// Stand-in for Minecraft: a player's 36 inventory slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);

    /** Puts the stack in the first free slot; false when none is free. */
    public boolean add(ItemStack stack) {
        // Never merges stacks, unlike Minecraft.
        int free = items.indexOf(ItemStack.EMPTY);
        if (stack.isEmpty() || free < 0) return false;
        items.set(free, stack);
        return true;
    }
}
