// Stand-in for Minecraft: the stacks of a crafting grid, row by row.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    /**
     * The grid is kept untrimmed here, unlike Minecraft's of, which trims it the way ofPositioned
     * does.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid of " + items.size() + " for " + width + "x" + height);
        return new CraftingInput(width, height, items);
    }

    /** The game's crafting grid as recipes see it: the empty edge rows and columns are trimmed off. */
    public static Positioned ofPositioned(int width, int height, List<ItemStack> items) {
        int left = width, top = height, right = 0, bottom = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            left = Math.min(left, i % width);
            top = Math.min(top, i / width);
            right = Math.max(right, i % width + 1);
            bottom = Math.max(bottom, i / width + 1);
        }
        if (right == 0) return new Positioned(new CraftingInput(0, 0, List.of()), 0, 0);
        List<ItemStack> trimmed = new ArrayList<>();
        for (int row = top; row < bottom; row++) trimmed.addAll(items.subList(row * width + left, row * width + right));
        return new Positioned(new CraftingInput(right - left, bottom - top, trimmed), left, top);
    }

    public record Positioned(CraftingInput input, int left, int top) {
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }
}
