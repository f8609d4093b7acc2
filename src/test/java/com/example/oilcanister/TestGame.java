package com.example.oilcanister;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Boots the mod once per test run, as a single-player client's loader does. */
public final class TestGame {
    private static boolean booted;

    public static synchronized void boot() {
        if (booted) return;
        try {
            ModLoader.load(Dist.CLIENT, OilCanisterMod.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        booted = true;
    }

    public static Item item(String id) {
        boot();
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }
}
