/*
 * Builds two fluid tag keys in the oilcanister namespace for grouping fuels; DieselJetpackItem
 * accepts only fluids in REFINED_FUELS. Which fluids each tag holds comes from tag data, not from
 * code.
 */
package com.lanlemex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public class ModTags {

    public static final TagKey<Fluid> CRUDE_OIL_FUELS = fluid("crude_oil_fuels");
    public static final TagKey<Fluid> REFINED_FUELS    = fluid("refined_fuels");

    private static TagKey<Fluid> fluid(String path) {
        return TagKey.create(
                Registries.FLUID,
                ResourceLocation.fromNamespaceAndPath("oilcanister", path));
    }
}
