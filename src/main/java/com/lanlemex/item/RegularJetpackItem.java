/*
 * Supplies the tier values that JetpackItem's shared refuelling and tooltip logic reads: fuel
 * accepted by the crude-oil tag, per-mode consumption, upward thrust and the rise-speed cap.
 */
package com.lanlemex.item;

import com.lanlemex.init.ModTags;
import com.lanlemex.jetpack.JetpackMode;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * The regular jetpack — accepts fuels tagged as Crude Oil.
 */
public class RegularJetpackItem extends JetpackItem {

    public RegularJetpackItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidFuel(FluidStack stack) {
        return stack.is(ModTags.CRUDE_OIL_FUELS);
    }

    @Override
    public int getFuelConsumptionPer2Ticks(JetpackMode mode) {
        // Hover costs 2 mB per interval and any other mode 3, so a full 10,000 mB tank gives 5,000
        // hover intervals.
        return mode == JetpackMode.HOVER ? 2 : 3; // mB per 2 ticks
    }

    @Override
    public double getVerticalThrust() {
        return 0.12; // m/t²
    }

    @Override
    public double getMaxVerticalSpeed() {
        return 0.35; // m/t
    }

    @Override
    public String getAcceptedFuelsText() {
        return "Crude Oil";
    }
}
