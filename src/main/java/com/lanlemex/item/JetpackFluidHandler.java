/*
 * Fluid handler for a jetpack stack that can only be filled. It accepts fluids that the stack's
 * JetpackItem allows through isValidFuel, up to the shared JetpackItem.CAPACITY and one fluid at a
 * time, stores the result in the stack's stored-fluid component, and drains nothing. The fuel rule
 * comes from the JetpackItem subclass the stack holds, so one handler class serves each jetpack
 * variant.
 */
package com.lanlemex.item;

import com.lanlemex.init.ModDataComponents;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class JetpackFluidHandler implements IFluidHandlerItem {

    private final ItemStack container;
    private final JetpackItem jetpack;

    public JetpackFluidHandler(ItemStack container) {
        this.container = container;
        // The cast throws ClassCastException if the stack's item is not a JetpackItem.
        this.jetpack = (JetpackItem) container.getItem();
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return container.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).fluid();
    }

    @Override
    public int getTankCapacity(int tank) {
        return JetpackItem.CAPACITY;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return jetpack.isValidFuel(stack);
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Fuel is checked before the tank is read, so even an empty jetpack refuses a disallowed
        // fluid.
        if (resource.isEmpty() || !jetpack.isValidFuel(resource)) return 0;

        FluidStack current = getFluidInTank(0);
        // A different fluid is refused while any fuel remains, even when both pass isValidFuel.
        if (!current.isEmpty() && !current.is(resource.getFluid())) return 0;

        // Uses the same limit as getTankCapacity.
        int space = JetpackItem.CAPACITY - current.getAmount();
        int toFill = Math.min(space, resource.getAmount());
        if (toFill <= 0) return 0;

        // SIMULATE returns the same amount as EXECUTE but leaves the stack unchanged.
        if (action.execute()) {
            FluidStack newFluid;
            if (current.isEmpty()) {
                newFluid = new FluidStack(resource.getFluid(), toFill);
            } else {
                newFluid = current.copy();
                newFluid.grow(toFill);
            }
            // A new component is set instead of changing current, which was read from the stack's
            // component.
            container.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(newFluid));
        }
        return toFill;
    }

    // Fuel cannot be extracted from the jetpack
    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        return FluidStack.EMPTY;
    }
}
