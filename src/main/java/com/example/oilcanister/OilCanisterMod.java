/*
 * Registers everything the canister and jetpack code needs on the mod event bus passed to the
 * constructor. That covers the block, item, creative tab and block entity deferred registers, the
 * jetpack data components and items, a recipe serializer, and a capability listener. Each deferred
 * register takes effect only because it is attached to that bus here. The capability listener runs
 * later, when the bus posts RegisterCapabilitiesEvent, so its get() calls run after registration.
 */
package com.example.oilcanister;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.JetpackFluidHandler;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.recipe.JetpackCraftingRecipe;
import com.example.oilcanister.registry.ModBlockEntities;
import com.example.oilcanister.registry.ModBlocks;
import com.example.oilcanister.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(OilCanisterMod.MOD_ID)
public class OilCanisterMod {

    public static final String MOD_ID = "oilcanister";

    public OilCanisterMod(IEventBus modEventBus) {
        // ── Fluid canister registries ─────────────────────────────────────────
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_TABS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);

        // ── Jetpack registries ────────────────────────────────────────────────
        ModDataComponents.register(modEventBus);
        com.lanlemex.init.ModItems.register(modEventBus);

        // ── Custom recipe serializer ──────────────────────────────────────────
        DeferredRegister<RecipeSerializer<?>> recipeSerializers =
                DeferredRegister.create(Registries.RECIPE_SERIALIZER, MOD_ID);
        // The deferred register's supplier constructs the serializer, and that constructor stores
        // itself in JetpackCraftingRecipe.SERIALIZER. Until the supplier has run, the recipe's
        // getSerializer returns null.
        recipeSerializers.register("jetpack_crafting", JetpackCraftingRecipe.Serializer::new);
        recipeSerializers.register(modEventBus);

        // ── Capabilities ──────────────────────────────────────────────────────
        modEventBus.addListener(this::registerCapabilities);
    }

    /**
     * The block capability ignores the side and hands out the block entity's own tank, so any fill
     * or drain changes the stored fluid directly. For items, each query wraps the stack in a new
     * JetpackFluidHandler, and the instanceof guard returns null (no capability) for anything that
     * is not a JetpackItem.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Fluid canister blocks
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                ModBlockEntities.OIL_CANISTER_BE.get(),
                (be, side) -> be.fluidTank
        );

        // Jetpack items
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> stack.getItem() instanceof JetpackItem
                        ? new JetpackFluidHandler(stack) : null,
                com.lanlemex.init.ModItems.JETPACK.get(),
                com.lanlemex.init.ModItems.DIESEL_JETPACK.get()
        );
    }
}
