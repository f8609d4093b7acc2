// Stand-in for NeoForge: an amount of one fluid, in millibuckets.
package net.neoforged.neoforge.fluids;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike NeoForge's, these stacks carry no data components, so copies and codecs see only fluid
 * and amount.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private static final StreamCodec<RegistryFriendlyByteBuf, Fluid> FLUID_ID = ByteBufCodecs.registry(Registries.FLUID);

    /** A stack that is not empty; an empty one is refused both ways. */
    public static final Codec<FluidStack> CODEC = Codec.of(json -> {
        JsonObject obj = json.getAsJsonObject();
        return notEmpty(new FluidStack(BuiltInRegistries.FLUID.byNameCodec().decode(obj.get("id")), obj.get("amount").getAsInt()));
    }, stack -> {
        notEmpty(stack);
        JsonObject obj = new JsonObject();
        obj.add("id", BuiltInRegistries.FLUID.byNameCodec().encode(stack.getFluid()));
        obj.addProperty("amount", stack.getAmount());
        return obj;
    });

    /** Any stack; an empty one is written as an empty object. */
    public static final Codec<FluidStack> OPTIONAL_CODEC = Codec.of(
            json -> json.getAsJsonObject().size() == 0 ? EMPTY : CODEC.decode(json),
            stack -> stack.isEmpty() ? new JsonObject() : CODEC.encode(stack));

    /**
     * On the wire only the amount and, for a non-empty stack, the fluid are written; NeoForge's
     * codec also writes the component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public FluidStack decode(RegistryFriendlyByteBuf buf) {
            int amount = buf.readVarInt();
            return amount <= 0 ? EMPTY : new FluidStack(FLUID_ID.decode(buf), amount);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, FluidStack stack) {
            buf.writeVarInt(stack.isEmpty() ? 0 : stack.getAmount());
            if (!stack.isEmpty()) FLUID_ID.encode(buf, stack.getFluid());
        }
    };

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    private static FluidStack notEmpty(FluidStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Fluid stack must not be empty");
        return stack;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void grow(int by) {
        amount += by;
    }

    public void shrink(int by) {
        amount -= by;
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    public boolean is(Fluid other) {
        return getFluid() == other;
    }

    public boolean is(TagKey<Fluid> tag) {
        return !isEmpty() && fluid.is(tag);
    }

    public Component getHoverName() {
        return Component.literal(getFluid().getName());
    }
}
