/*
 * Checks the jetpack crafting recipe as loaded from recipe files or parsed from JSON. It tests
 * which crafting grids the recipe matches, the fuelled jetpack it assembles, its network stream
 * codec round trip, the check on canister_slot and the creative tab listing the items. The
 * canister helper writes a fluid id and an amount onto an oil canister through OilCanisterItem.
 * grid lays that canister into the centre of a 3x3 shape around the chosen metal, so each test can
 * vary one thing at a time: the metal, the canister's fluid or amount, or the grid's size.
 */
package com.lanlemex.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.oilcanister.TestGame;
import com.example.oilcanister.item.OilCanisterItem;
import com.example.oilcanister.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.StoredFluidComponent;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JetpackCraftingTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own level; its
     * registry access is what assemble and getResultItem receive.
     */
    private final Level level = new Level(false);

    @BeforeEach
    void setUp() {
        TestGame.boot();
    }

    private static JetpackCraftingRecipe recipe(String name) {
        // Loads a recipe file under the oilcanister namespace and casts it, so a name whose recipe
        // is another type fails with ClassCastException.
        return (JetpackCraftingRecipe) RecipeManager.load(ResourceLocation.fromNamespaceAndPath("oilcanister", name));
    }

    private static ItemStack canister(Item size, String fluidId, int amount) {
        ItemStack stack = new ItemStack(size);
        // The fluid is stored as an id string and the amount separately; the tests below leave the
        // fluid unset, use amount 0 or give a wrong id to make matching fail.
        OilCanisterItem.setStoredFluidId(stack, fluidId);
        OilCanisterItem.setStoredAmount(stack, amount);
        return stack;
    }

    /** A crafting table's grid, trimmed as the game hands it to recipes. */
    private static CraftingInput grid(Item metal, ItemStack canister) {
        // Row-major layout: metal, leather, metal / metal, canister, metal / redstone, metal,
        // redstone, so the canister sits at index 4; no slot is empty, so trimming keeps all nine.
        return CraftingInput.ofPositioned(3, 3, List.of(new ItemStack(metal), new ItemStack(Items.LEATHER), new ItemStack(metal),
                new ItemStack(metal), canister, new ItemStack(metal),
                new ItemStack(Items.REDSTONE), new ItemStack(metal), new ItemStack(Items.REDSTONE))).input();
    }

    @Test
    void gridWithACanisterOfTheRequiredFuelCraftsAFuelledJetpack() {
        ItemStack jetpack = recipe("jetpack").assemble(grid(Items.IRON_INGOT,
                canister(ModItems.LARGE_OIL_CANISTER.get(), "createdieselgenerators:crude_oil", 7000)), level.registryAccess());
        // Fully qualified because the imported ModItems is the oil canister registry; the jetpacks
        // come from the other registry.
        assertSame(com.lanlemex.init.ModItems.JETPACK.get(), jetpack.getItem());
        StoredFluidComponent fuel = jetpack.get(ModDataComponents.STORED_FLUID.get());
        assertSame(Fluids.CRUDE_OIL, fuel.fluid().getFluid());
        // The jetpack takes the canister's fluid and its full 7000 mB as its stored fuel.
        assertEquals(7000, fuel.getAmount());

        JetpackCraftingRecipe diesel = recipe("diesel_jetpack");
        CraftingInput dieselGrid = grid(Items.GOLD_INGOT, canister(ModItems.SMALL_OIL_CANISTER.get(), "createdieselgenerators:diesel", 800));
        assertTrue(diesel.matches(dieselGrid, level));
        // The diesel recipe uses gold ingots, and the 800 mB in the small canister carries over
        // unchanged.
        assertEquals(800, diesel.assemble(dieselGrid, level.registryAccess()).get(ModDataComponents.STORED_FLUID.get()).getAmount());

        // A short ingredient list leaves the bottom row empty, and the game trims it off the grid too.
        JetpackCraftingRecipe twoRows = (JetpackCraftingRecipe) RecipeManager.parse(JsonParser.parseString("{\"type\": \"oilcanister:jetpack_crafting\","
                + " \"jetpack\": \"oilcanister:jetpack\", \"required_fluid\": \"createdieselgenerators:crude_oil\", \"canister_slot\": 4, \"ingredients\":"
                + " [{\"item\": \"minecraft:leather\"}, {\"item\": \"minecraft:leather\"}, {\"item\": \"minecraft:leather\"},"
                + " {\"item\": \"minecraft:iron_ingot\"}, {\"item\": \"oilcanister:small_oil_canister\"}]}").getAsJsonObject());
        ItemStack leather = new ItemStack(Items.LEATHER);
        // Trimming drops the empty bottom row, leaving a 3 by 2 input of six slots in which the
        // canister is still at index 4, where canister_slot points.
        CraftingInput shortGrid = CraftingInput.ofPositioned(3, 3, List.of(leather, leather, leather,
                new ItemStack(Items.IRON_INGOT), canister(ModItems.SMALL_OIL_CANISTER.get(), "createdieselgenerators:crude_oil", 300), ItemStack.EMPTY,
                ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY)).input();
        assertTrue(twoRows.matches(shortGrid, level));
        assertEquals(300, twoRows.assemble(shortGrid, level.registryAccess()).get(ModDataComponents.STORED_FLUID.get()).getAmount());
    }

    @Test
    void gridsWithoutTheRightItemsFuelOrShapeDoNotMatch() {
        JetpackCraftingRecipe recipe = recipe("jetpack");
        Item medium = ModItems.MEDIUM_OIL_CANISTER.get();
        // One millibucket of crude is enough to match; the next lines remove one condition each:
        // no fluid set, amount 0, diesel instead of crude, and gold instead of iron.
        assertTrue(recipe.matches(grid(Items.IRON_INGOT, canister(medium, "createdieselgenerators:crude_oil", 1)), level));
        assertFalse(recipe.matches(grid(Items.IRON_INGOT, new ItemStack(medium)), level));
        assertFalse(recipe.matches(grid(Items.IRON_INGOT, canister(medium, "createdieselgenerators:crude_oil", 0)), level));
        assertFalse(recipe.matches(grid(Items.IRON_INGOT, canister(medium, "createdieselgenerators:diesel", 500)), level));
        assertFalse(recipe.matches(grid(Items.GOLD_INGOT, canister(medium, "createdieselgenerators:crude_oil", 500)), level));
        // Adds three empty stacks to the nine items and reads them four to a row, so the items no
        // longer sit in the recipe's three-wide layout and the recipe must not match.
        List<ItemStack> wide = new ArrayList<>(grid(Items.IRON_INGOT, canister(medium, "createdieselgenerators:crude_oil", 500)).items());
        wide.addAll(List.of(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY));
        assertFalse(recipe.matches(CraftingInput.of(4, 3, wide), level));
    }

    @Test
    void recipeSentThroughTheStreamCodecMatchesTheSameGrids() {
        JetpackCraftingRecipe recipe = recipe("diesel_jetpack");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Encodes into an in-memory Netty buffer and decodes from the same buffer.
        JetpackCraftingRecipe.SERIALIZER.streamCodec().encode(buf, recipe);
        JetpackCraftingRecipe received = JetpackCraftingRecipe.SERIALIZER.streamCodec().decode(buf);
        Item small = ModItems.SMALL_OIL_CANISTER.get();
        // The received recipe must still require diesel: the same grid with gasoline is refused.
        assertTrue(received.matches(grid(Items.GOLD_INGOT, canister(small, "createdieselgenerators:diesel", 5)), level));
        assertFalse(received.matches(grid(Items.GOLD_INGOT, canister(small, "createdieselgenerators:gasoline", 5)), level));
        // The result item also survives the round trip as the diesel jetpack from the lanlemex
        // registry.
        assertSame(com.lanlemex.init.ModItems.DIESEL_JETPACK.get(), received.getResultItem(level.registryAccess()).getItem());
    }

    @Test
    void recipeFileWithACanisterSlotOutsideTheGridIsRefused() {
        JsonObject json = JsonParser.parseString("{\"type\": \"oilcanister:jetpack_crafting\", \"jetpack\": \"oilcanister:jetpack\","
                + " \"required_fluid\": \"createdieselgenerators:crude_oil\", \"canister_slot\": 9,"
                + " \"ingredients\": [{\"item\": \"minecraft:leather\"}]}").getAsJsonObject();
        // A 3x3 grid has slots 0 to 8, so 9 is refused and parse throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> RecipeManager.parse(json));
        json.addProperty("canister_slot", 8);
        // Slot 8 parses even though the ingredient list has only one entry.
        assertTrue(RecipeManager.parse(json) instanceof JetpackCraftingRecipe);
    }

    @Test
    void creativeTabListsTheCanistersAndBothJetpacks() {
        CreativeModeTab tab = ModItems.OIL_CANISTER_TAB.get();
        assertEquals("Oil Canister", tab.getDisplayName().getString());
        assertSame(ModItems.SMALL_OIL_CANISTER.get(), tab.getIconItem().getItem());
        // The three canisters come first, smallest to largest, then the two jetpacks, in that
        // order.
        assertEquals(List.of(ModItems.SMALL_OIL_CANISTER.get(), ModItems.MEDIUM_OIL_CANISTER.get(), ModItems.LARGE_OIL_CANISTER.get(),
                        com.lanlemex.init.ModItems.JETPACK.get(), com.lanlemex.init.ModItems.DIESEL_JETPACK.get()),
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::getItem).toList());
    }
}
