// Stand-in for Minecraft: the stacks of a crafting grid, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid of " + items.size() + " for " + width + "x" + height);
        return new CraftingInput(width, height, items);
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }
}
