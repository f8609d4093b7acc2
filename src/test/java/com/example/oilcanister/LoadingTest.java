/*
 * Checks that a single client-side boot registers the mod's blocks, items, block entity, data
 * components, recipe serializer and creative tab. It also checks that the boot attaches fluid
 * capabilities to items and blocks, registers the two server-bound jetpack payloads, and adds the
 * client key mapping, HUD layer, model layer and player render layer. id() resolves every id in
 * the oilcanister namespace, except the key mapping, whose name is under key.lanlemex.
 */
package com.example.oilcanister;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("oilcanister", path);
    }

    @Test
    void bootFillsEveryRegisterAndHandsOnCapabilitiesPayloadsAndClientParts() {
        TestGame.boot();
        // Each of the three sizes needs an oil canister block and item, and a freshly made gas
        // canister stack of that size must already expose an item fluid handler.
        for (String size : List.of("small", "medium", "large")) {
            assertNotNull(BuiltInRegistries.BLOCK.get(id(size + "_oil_canister")));
            assertNotNull(BuiltInRegistries.ITEM.get(id(size + "_oil_canister")));
            assertNotNull(new ItemStack(BuiltInRegistries.ITEM.get(id(size + "_gas_canister"))).getCapability(Capabilities.FluidHandler.ITEM));
        }
        for (String jetpack : List.of("jetpack", "diesel_jetpack"))
            assertNotNull(new ItemStack(BuiltInRegistries.ITEM.get(id(jetpack))).getCapability(Capabilities.FluidHandler.ITEM));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("oil_canister")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("stored_fluid")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("jetpack_mode")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.get(id("jetpack_crafting")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("oil_canister_tab")));
        // The count of block fluid providers is exact, so one provider more or one fewer fails the
        // test.
        assertEquals(3, Capabilities.FluidHandler.BLOCK.providers.size());
        assertTrue(PayloadRegistrar.SERVERBOUND.keySet().containsAll(List.of(id("switch_jetpack_mode"), id("jetpack_thrust"))));

        Minecraft mc = Minecraft.getInstance();
        assertTrue(mc.options.keyMappings.stream().anyMatch(k -> k.getName().equals("key.lanlemex.switch_mode")));
        assertTrue(mc.guiLayers.layers.containsKey(id("jetpack_hud")));
        // These counts are exact as well: one model layer root, and one render layer on every
        // player renderer, so a duplicate registration also fails.
        assertEquals(1, mc.entityModels.roots.size());
        mc.playerRenderers.values().forEach(r -> assertEquals(1, ((PlayerRenderer) r).layers.size()));
    }
}
