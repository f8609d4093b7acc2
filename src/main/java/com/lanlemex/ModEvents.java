/*
 * Registers fluid-handler capabilities for three gas canister sizes, two jetpack items and the oil
 * canister block entity, plus two client-to-server jetpack packets. Each item capability lambda
 * builds a new handler around the queried stack on every lookup, so each canister's capacity is
 * fixed here at registration. The block capability ignores the side and returns the same fluidTank
 * for every face. Packet handlers use enqueueWork so the payload's static handle runs on the main
 * thread with the sending player.
 */
package com.lanlemex;

import com.lanlemex.init.ModItems;
import com.lanlemex.item.GasCanisterFluidHandler;
import com.lanlemex.item.JetpackFluidHandler;
import com.lanlemex.network.JetpackThrustPayload;
import com.lanlemex.network.SwitchJetpackModePayload;
import com.example.oilcanister.block.OilCanisterBlockEntity;
import com.example.oilcanister.registry.ModBlockEntities;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Bound to the mod bus, so these handlers run during startup registration, not during game ticks.
 */
@EventBusSubscriber(modid = LanleMex.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {

    // ─────────────────────────────────────────────────────────────────────────
    // Fluid capabilities  (gas canister items + jetpack items + oil tank block)
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {

        // ── Gas canisters (portable fuel items) ──────────────────────────────
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new GasCanisterFluidHandler(stack, 1500),
                ModItems.SMALL_GAS_CANISTER.get());

        // The medium canister's handler gets a capacity of 5000, passed to
        // GasCanisterFluidHandler's constructor.
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new GasCanisterFluidHandler(stack, 5000),
                ModItems.MEDIUM_GAS_CANISTER.get());

        // The large canister gets 10000, twice the medium and about 6.7 times the small canister's
        // 1500.
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new GasCanisterFluidHandler(stack, 10000),
                ModItems.LARGE_GAS_CANISTER.get());

        // ── Jetpacks (both types share JetpackFluidHandler) ───────────────────
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new JetpackFluidHandler(stack),
                ModItems.JETPACK.get());

        // No capacity is passed for either jetpack, so both take whatever JetpackFluidHandler
        // decides internally, and changing it affects both items.
        event.registerItem(
                Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new JetpackFluidHandler(stack),
                ModItems.DIESEL_JETPACK.get());

        // ── Oil Canister block ────────────────────────────────────────────────
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                ModBlockEntities.OIL_CANISTER_BE.get(),
                (be, side) -> be.fluidTank);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Networking  (client → server jetpack packets)
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The namespace is a literal with the same value as MOD_ID, not a reference to it, so
        // renaming one does not change the other. The ServerPlayer casts below rely on
        // playToServer handlers only receiving packets on the server.
        PayloadRegistrar reg = event.registrar("oilcanister");

        // C → S: jetpack mode switch request
        reg.playToServer(
                SwitchJetpackModePayload.TYPE,
                SwitchJetpackModePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        SwitchJetpackModePayload.handle(payload, (ServerPlayer) ctx.player())));

        // C → S: jetpack thrust input
        reg.playToServer(
                JetpackThrustPayload.TYPE,
                JetpackThrustPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() ->
                        JetpackThrustPayload.handle(payload, (ServerPlayer) ctx.player())));
    }
}
