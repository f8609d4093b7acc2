/*
 * Registers five items under the oilcanister namespace: three gas canisters and two jetpacks. The
 * canisters differ only in the capacity passed to GasCanisterItem, which is read in millibuckets,
 * as the mB in their tooltips shows: 1,500, 5,000 and 10,000. Each canister stores its fluid in a
 * per-stack data component and stacks to one. The jetpacks use default properties.
 */
package com.lanlemex.init;

import com.lanlemex.item.DieselJetpackItem;
import com.lanlemex.item.GasCanisterItem;
import com.lanlemex.item.RegularJetpackItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("oilcanister");

    public static final DeferredItem<GasCanisterItem> SMALL_GAS_CANISTER = ITEMS.register(
            "small_gas_canister", () -> new GasCanisterItem(
                    new Item.Properties().stacksTo(1),
                    1_500));

    public static final DeferredItem<GasCanisterItem> MEDIUM_GAS_CANISTER = ITEMS.register(
            "medium_gas_canister", () -> new GasCanisterItem(
                    new Item.Properties().stacksTo(1),
                    5_000));

    public static final DeferredItem<GasCanisterItem> LARGE_GAS_CANISTER = ITEMS.register(
            "large_gas_canister", () -> new GasCanisterItem(
                    new Item.Properties().stacksTo(1),
                    10_000));

    public static final DeferredItem<RegularJetpackItem> JETPACK = ITEMS.register(
            "jetpack", () -> new RegularJetpackItem(
                    new Item.Properties()));

    public static final DeferredItem<DieselJetpackItem> DIESEL_JETPACK = ITEMS.register(
            "diesel_jetpack", () -> new DieselJetpackItem(
                    new Item.Properties()));

    /**
     * Must be called with the mod event bus; until its registry event has run, the DeferredItem
     * fields cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
