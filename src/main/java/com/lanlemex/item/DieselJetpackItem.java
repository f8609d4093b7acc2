/*
 * Jetpack variant whose fuel check accepts only fluids in the refined-fuels tag, so
 * JetpackFluidHandler refuses anything else when filling. It reports a fuel use of 1 per two ticks
 * whatever the mode, and sets its own thrust and top vertical speed. Its tooltip fuel text is
 * fixed and is not read from the tag.
 */
package com.lanlemex.item;

import com.lanlemex.init.ModTags;
import com.lanlemex.jetpack.JetpackMode;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.fluids.FluidStack;

public class DieselJetpackItem extends JetpackItem {

    public DieselJetpackItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidFuel(FluidStack fluid) {
        return fluid.is(ModTags.REFINED_FUELS);
    }

    @Override
    public int getFuelConsumptionPer2Ticks(JetpackMode mode) {
        return 1;
    }

    @Override
    public double getVerticalThrust() {
        return 0.18;
    }

    @Override
    public double getMaxVerticalSpeed() {
        return 0.55;
    }

    @Override
    public String getAcceptedFuelsText() {
        return "Diesel, Gasoline";
    }
}
