package com.lanlemex.item;

import com.mojang.serialization.Codec;

import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Data component that stores a fluid inside the item stack itself.
 *
 * <p>Modelled as a wrapper that copies the stack it is given.
 * Use {@link #fluid()} to read the current stack, and {@link #copy()} when you need
 * a stack safe to mutate without affecting the component.
 */
public final class StoredFluidComponent {

    public static final StoredFluidComponent EMPTY =
            new StoredFluidComponent(FluidStack.EMPTY);

    public static final Codec<StoredFluidComponent> CODEC =
            FluidStack.OPTIONAL_CODEC.xmap(StoredFluidComponent::new, StoredFluidComponent::fluid);

    public static final StreamCodec<RegistryFriendlyByteBuf, StoredFluidComponent> STREAM_CODEC =
            FluidStack.OPTIONAL_STREAM_CODEC.map(StoredFluidComponent::new, StoredFluidComponent::fluid);

    private final FluidStack fluid;

    public StoredFluidComponent(FluidStack fluid) {
        // Both a copy and a single shared EMPTY are used so outside changes to the given stack
        // can't reach the component, and all empty values look the same.
        this.fluid = fluid.isEmpty() ? FluidStack.EMPTY : fluid.copy();
    }

    /**
     * This returns the internal stack itself; callers must not change it, and should use copy() to
     * get a stack they can edit.
     */
    public FluidStack fluid()                { return fluid; }
    public FluidStack copy()                 { return fluid.copy(); }
    public boolean isEmpty()                 { return fluid.isEmpty(); }
    public int getAmount()                   { return fluid.getAmount(); }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StoredFluidComponent other)) return false;
        // Any two empty components are equal whatever fluid or amount the empty stacks carry, so
        // an emptied jetpack compares equal to a fresh one.
        if (this.fluid.isEmpty() && other.fluid.isEmpty()) return true;
        if (this.fluid.isEmpty() != other.fluid.isEmpty()) return false;
        // Only fluid type and amount count toward equality; any other data on the FluidStack is
        // ignored, and hashCode follows the same rule.
        return this.fluid.getFluid() == other.fluid.getFluid()
                && this.fluid.getAmount() == other.fluid.getAmount();
    }

    @Override
    public int hashCode() {
        return fluid.isEmpty() ? 0 : Objects.hash(fluid.getFluid(), fluid.getAmount());
    }

    @Override
    public String toString() {
        return fluid.isEmpty() ? "StoredFluid{empty}"
                : "StoredFluid{" + fluid.getAmount() + " mB of " + fluid.getFluid() + "}";
    }
}
