/*
 * Implements a shaped crafting recipe whose result is a jetpack filled from a canister lying on
 * one grid slot. The constructor computes the bounding box of the non-empty ingredients. matches
 * compares the game's trimmed grid against that box and tests all nine layout slots through
 * itemAt, and the canister slot must also hold a positive amount of the required fluid. assemble
 * reads the same slot and copies that fluid into the jetpack's STORED_FLUID component. The nested
 * Serializer reads JSON through a map codec and syncs raw fields over the network.
 */
package com.lanlemex.recipe;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.StoredFluidComponent;
import com.example.oilcanister.item.OilCanisterItem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * A custom 3x3 crafting recipe for jetpacks that requires a fluid canister
 * holding the required fluid in one specific slot of the crafting grid.
 *
 * The fluid stored in the canister is transferred into the crafted jetpack.
 *
 * JSON fields: "jetpack", "required_fluid", "canister_slot" (0-8) and
 * "ingredients" (up to 9 entries, one per grid slot).
 */
public class JetpackCraftingRecipe implements CraftingRecipe {

    /**
     * Assigned only in the Serializer constructor and null before that runs.
     */
    public static RecipeSerializer<JetpackCraftingRecipe> SERIALIZER;

    private final Item jetpackItem;
    private final ResourceLocation requiredFluid;
    private final int canisterSlot;
    private final NonNullList<Ingredient> ingredients;
    /** The layout's filled area: the game trims empty edge rows and columns off the crafting grid. */
    private final int left, top, width, height;

    /**
     * Both codecs always build nine-entry lists, so this check only fails for direct callers that
     * pass another size.
     */
    public JetpackCraftingRecipe(Item jetpackItem, ResourceLocation requiredFluid,
                                  int canisterSlot, NonNullList<Ingredient> ingredients) {
        if (ingredients.size() != 9) {
            throw new IllegalArgumentException(
                    "JetpackCraftingRecipe needs exactly 9 ingredients, got " + ingredients.size()
            );
        }
        this.jetpackItem = jetpackItem;
        this.requiredFluid = requiredFluid;
        this.canisterSlot = canisterSlot;
        this.ingredients = ingredients;
        // left and top start at 3 and right and bottom at 0, so the first non-empty slot sets
        // them. For example, non-empty slots 4 and 7 give left 1, top 1, right 2 and bottom 3, so
        // width is 1 and height is 2. With all nine slots empty, width and height are -3 and no
        // grid matches.
        int left = 3, top = 3, right = 0, bottom = 0;
        for (int i = 0; i < 9; i++) {
            if (ingredients.get(i).isEmpty()) continue;
            left = Math.min(left, i % 3);
            top = Math.min(top, i / 3);
            right = Math.max(right, i % 3 + 1);
            bottom = Math.max(bottom, i / 3 + 1);
        }
        this.left = left;
        this.top = top;
        this.width = right - left;
        this.height = bottom - top;
    }

    /** The stack on layout slot i of the trimmed grid; slots outside the layout's filled area are empty. */
    private ItemStack itemAt(CraftingInput input, int slot) {
        // This maps a layout slot onto the trimmed input. In the 1x2 example, slot 7 gives col 0
        // and row 1, which reads input index 1. Slot 0 gives col -1 and reads EMPTY.
        int col = slot % 3 - left, row = slot / 3 - top;
        return col < 0 || row < 0 || col >= width || row >= height ? ItemStack.EMPTY : input.getItem(row * width + col);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The grid arrives trimmed to its filled area, which must be the layout's; ingredient i is
        // compared with the grid slot that layout slot i falls on.
        if (input.width() != width || input.height() != height) return false;

        // Slots outside the box have empty ingredients by construction and read as EMPTY here, so
        // testing all nine still rejects stray items only inside the box.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = itemAt(input, i);

            // Check ingredient matches
            if (!ingredients.get(i).test(stack)) return false;

            // Canister slot must also hold some of the required fluid
            if (i == canisterSlot) {
                // The ids are compared as strings, such as "minecraft:lava". A canister holding
                // the right fluid but 0 mB still fails.
                String storedId = OilCanisterItem.getStoredFluidId(stack);
                int amount = OilCanisterItem.getStoredAmount(stack);
                if (!requiredFluid.toString().equals(storedId) || amount <= 0) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // This relies on matches having accepted the grid, so the canister sits on the same layout
        // slot. The whole stored amount goes into the component. An id not found in the fluid
        // registry leaves the jetpack without STORED_FLUID.
        ItemStack canister = itemAt(input, canisterSlot);
        String fluidId = OilCanisterItem.getStoredFluidId(canister);
        int amount = OilCanisterItem.getStoredAmount(canister);

        ItemStack jetpack = new ItemStack(jetpackItem);

        // Transfer fluid from canister to jetpack tank
        if (!fluidId.isEmpty() && amount > 0) {
            ResourceLocation loc = ResourceLocation.parse(fluidId);
            BuiltInRegistries.FLUID.getOptional(loc).ifPresent(fluid -> {
                FluidStack fs = new FluidStack(fluid, amount);
                jetpack.set(ModDataComponents.STORED_FLUID.get(),
                        new StoredFluidComponent(fs));
            });
        }

        return jetpack;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // The result shown ahead of crafting carries no fluid; only assemble fills it.
        return new ItemStack(jetpackItem);
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public boolean canCraftInDimensions(int w, int h) {
        // Larger grids are allowed here, but matches still rejects a grid whose filled area is not
        // the layout's.
        return w >= 3 && h >= 3;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public CraftingBookCategory category() {
        return CraftingBookCategory.EQUIPMENT;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Serializer
    // ──────────────────────────────────────────────────────────────────────────

    public static class Serializer implements RecipeSerializer<JetpackCraftingRecipe> {

        /**
         * Each construction overwrites the static SERIALIZER, so the most recent instance wins.
         * OilCanisterMod's deferred register supplier is what constructs it.
         */
        public Serializer() {
            SERIALIZER = this;
        }

        private static final MapCodec<JetpackCraftingRecipe> CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                BuiltInRegistries.ITEM.byNameCodec()
                    .fieldOf("jetpack")
                    .forGetter(r -> r.jetpackItem),
                ResourceLocation.CODEC
                    .fieldOf("required_fluid")
                    .forGetter(r -> r.requiredFluid),
                Codec.intRange(0, 8)
                    .fieldOf("canister_slot")
                    .forGetter(r -> r.canisterSlot),
                Ingredient.CODEC_NONEMPTY.listOf().xmap(
                    list -> {
                        // The JSON list is padded to nine slots with EMPTY, and entries past the
                        // ninth are dropped. Because CODEC_NONEMPTY rejects empty entries, JSON
                        // can only leave trailing slots empty; for example, a five-entry list
                        // fills slots 0 to 4. canister_slot is limited to 0..8 by intRange.
                        NonNullList<Ingredient> nll = NonNullList.withSize(9, Ingredient.EMPTY);
                        for (int i = 0; i < Math.min(list.size(), 9); i++) {
                            nll.set(i, list.get(i));
                        }
                        return nll;
                    },
                    nll -> nll
                ).fieldOf("ingredients").forGetter(r -> r.ingredients)
            ).apply(inst, JetpackCraftingRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, JetpackCraftingRecipe> STREAM_CODEC =
                new StreamCodec<>() {
                    @Override
                    public JetpackCraftingRecipe decode(RegistryFriendlyByteBuf buf) {
                        // The wire layout is the item, the fluid id, the slot as a VarInt, then
                        // exactly nine ingredients in slot order. decode must read the fields in
                        // the same order encode writes them, and the constructor's nine-entry rule
                        // keeps the ingredient count fixed.
                        Item item = ByteBufCodecs.registry(Registries.ITEM).decode(buf);
                        ResourceLocation fluid = ResourceLocation.STREAM_CODEC.decode(buf);
                        int slot = buf.readVarInt();
                        NonNullList<Ingredient> ings = NonNullList.withSize(9, Ingredient.EMPTY);
                        for (int i = 0; i < 9; i++) {
                            ings.set(i, Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                        }
                        return new JetpackCraftingRecipe(item, fluid, slot, ings);
                    }

                    @Override
                    public void encode(RegistryFriendlyByteBuf buf, JetpackCraftingRecipe r) {
                        ByteBufCodecs.registry(Registries.ITEM)
                                .encode(buf, r.jetpackItem);
                        ResourceLocation.STREAM_CODEC.encode(buf, r.requiredFluid);
                        buf.writeVarInt(r.canisterSlot);
                        for (Ingredient ing : r.ingredients) {
                            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ing);
                        }
                    }
                };

        @Override
        public MapCodec<JetpackCraftingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, JetpackCraftingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
