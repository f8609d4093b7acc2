/*
 * Registers the three canister items and a creative tab that lists them along with two jetpack
 * items. Each item wraps its matching block from ModBlocks and carries the same capacity, with
 * smaller stack limits as size grows. The item suppliers call get on the block holders, which
 * works because the block registry fills before the item registry.
 */
package com.example.oilcanister.registry;

import com.example.oilcanister.item.OilCanisterItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(ModItems.MOD_ID);

    /**
     * Holds the tab declared below; it must be registered with the event bus along with the item
     * register for the tab to appear.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ModItems.MOD_ID);

    /**
     * Up to 16 per stack; stacks only merge when their stored custom data is the same.
     */
    public static final DeferredItem<OilCanisterItem> SMALL_OIL_CANISTER =
            ITEMS.register("small_oil_canister", () ->
                    new OilCanisterItem(
                            ModBlocks.SMALL_OIL_CANISTER.get(),
                            new Item.Properties().stacksTo(16), 1000));

    public static final DeferredItem<OilCanisterItem> MEDIUM_OIL_CANISTER =
            ITEMS.register("medium_oil_canister", () ->
                    new OilCanisterItem(
                            ModBlocks.MEDIUM_OIL_CANISTER.get(),
                            new Item.Properties().stacksTo(4), 5000));

    public static final DeferredItem<OilCanisterItem> LARGE_OIL_CANISTER =
            ITEMS.register("large_oil_canister", () ->
                    new OilCanisterItem(
                            ModBlocks.LARGE_OIL_CANISTER.get(),
                            new Item.Properties().stacksTo(1), 10000));

    /**
     * The icon is supplied lazily so the item exists by the time the tab is drawn.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> OIL_CANISTER_TAB =
            CREATIVE_TABS.register("oil_canister_tab", () ->
                    CreativeModeTab.builder()
                            .title(Component.literal("Oil Canister"))
                            .icon(() -> SMALL_OIL_CANISTER.get().getDefaultInstance())
                            .displayItems((params, output) -> {
                                output.accept(SMALL_OIL_CANISTER.get());
                                output.accept(MEDIUM_OIL_CANISTER.get());
                                output.accept(LARGE_OIL_CANISTER.get());
                                // The two jetpacks come from a separate ModItems class and are
                                // shown in this tab beside the canisters.
                                output.accept(com.lanlemex.init.ModItems.JETPACK.get());
                                output.accept(com.lanlemex.init.ModItems.DIESEL_JETPACK.get());
                            })
                            .build());

    /**
     * A compile-time constant, so the registers declared above it already see this value despite
     * its place at the end.
     */
    public static final String MOD_ID = "oilcanister";
}
