/*
 * Presents a gas canister stack as a single-tank fluid handler whose contents live in the stack's
 * stored-fluid component. Every read goes back to the stack, and every executed change writes a
 * new component value to it. The tank accepts any fluid but holds one kind at a time, so fill and
 * drain both refuse a mismatched fluid. SIMULATE computes the same amount as EXECUTE without
 * changing the stack.
 */
package com.lanlemex.item;

import com.lanlemex.init.ModDataComponents;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class GasCanisterFluidHandler implements IFluidHandlerItem {

    private final ItemStack container;
    private final int capacity;

    public GasCanisterFluidHandler(ItemStack container, int capacity) {
        this.container = container;
        this.capacity = capacity;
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
        // The tank index is ignored, so any index reads the one tank.
        return container.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).fluid();
    }

    @Override
    public int getTankCapacity(int tank) {
        return capacity;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return true;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;

        FluidStack current = getFluidInTank(0);
        if (!current.isEmpty() && !current.is(resource.getFluid())) return 0;

        // Example: a capacity of 1,500 holding 1,200 and offered 500 gives space 300, so 300 is
        // filled; a full tank gives 0 and the check below returns early.
        int space = capacity - current.getAmount();
        int toFill = Math.min(space, resource.getAmount());
        if (toFill <= 0) return 0;

        if (action.execute()) {
            FluidStack newFluid;
            if (current.isEmpty()) {
                newFluid = new FluidStack(resource.getFluid(), toFill);
            } else {
                newFluid = current.copy();
                newFluid.grow(toFill);
            }
            // A new component is set instead of changing current in place, because current was
            // read from the stack's component.
            container.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(newFluid));
        }
        return toFill;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;

        FluidStack current = getFluidInTank(0);
        if (current.isEmpty() || !current.is(resource.getFluid())) return FluidStack.EMPTY;

        // Example: holding 1,200 and asked for 2,000 drains 1,200; asked for 300, it drains 300
        // and leaves 900.
        int toDrain = Math.min(current.getAmount(), resource.getAmount());
        FluidStack result = new FluidStack(current.getFluid(), toDrain);

        if (action.execute()) {
            FluidStack remaining = current.copy();
            remaining.shrink(toDrain);
            // An emptied tank is stored as EMPTY, so the canister forgets its fluid type and can
            // take any fluid next.
            container.set(ModDataComponents.STORED_FLUID.get(),
                    remaining.isEmpty() ? StoredFluidComponent.EMPTY : new StoredFluidComponent(remaining));
        }
        return result;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack current = getFluidInTank(0);
        if (current.isEmpty()) return FluidStack.EMPTY;
        // Wraps maxDrain in the stored fluid type so the typed drain above clamps it to what is
        // held.
        return drain(new FluidStack(current.getFluid(), maxDrain), action);
    }
}
