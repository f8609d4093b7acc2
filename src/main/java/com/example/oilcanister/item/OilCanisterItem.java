/*
 * A block item for a canister that moves fuel fluids between itself and any block that exposes a
 * fluid handler, and otherwise places its block. On the server, useOn checks what the canister
 * holds and routes to the empty or the fill path. Both paths read and write two keys in the
 * stack's custom data through the static getters and setters, which other code can also call. The
 * tooltip, the durability bar and the chat messages all show the same stored amount against the
 * per-instance capacity.
 */
package com.example.oilcanister.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;

/**
 * A placeable canister item that stores fuel in its custom data.
 *
 * Interactions:
 *   - Right-click fluid tank  → fill / empty
 *   - Right-click ground      → place as block
 */
public class OilCanisterItem extends BlockItem {

    /**
     * Both keys share the one custom data tag; each setter copies it and writes back, so the other
     * key survives.
     */
    private static final String FLUID_AMOUNT_TAG = "FluidContent";
    private static final String FLUID_ID_TAG     = "FluidId";

    /**
     * Fixed per instance and used as the upper bound when filling and as the divisor for the
     * tooltip gauge and the bar.
     */
    private final int capacityMb;

    public OilCanisterItem(Block block, Properties properties, int capacityMb) {
        super(block, properties);
        this.capacityMb = capacityMb;
    }

    public int getCapacityMb() { return capacityMb; }

    // ----------------------------------------------------------
    // Right-click
    // ----------------------------------------------------------

    @Override
    @NotNull
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        // Looks up a fluid handler on the clicked face; a null result means the clicked block is
        // not a tank, and the click falls through to placement.
        IFluidHandler tankHandler = level.getCapability(
                Capabilities.FluidHandler.BLOCK, pos, ctx.getClickedFace());

        if (tankHandler != null) {
            // Only the server moves fluid, so the client never edits the stack on its own; a null
            // player would leave the messages nowhere to go.
            if (!level.isClientSide() && player != null) {
                int storedMb = getStoredAmount(stack);
                String fluidId = getStoredFluidId(stack);
                // A canister holding an amount and a fluid id always empties; filling only runs
                // when it holds nothing or has no id.
                if (storedMb > 0 && !fluidId.isEmpty()) {
                    tryEmptyCanisterIntoTank(stack, tankHandler, player);
                } else {
                    tryFillCanisterFromTank(stack, tankHandler, player);
                }
            }
            // Success on both sides keeps the click from reaching block placement whenever the
            // target is a tank, even if no fluid moved.
            return InteractionResult.sidedSuccess(level.isClientSide());
        }

        return super.useOn(ctx); // place block in world
    }

    // ----------------------------------------------------------
    // Fill / empty logic
    // ----------------------------------------------------------

    private void tryFillCanisterFromTank(ItemStack stack, IFluidHandler tank, Player player) {
        int storedMb = getStoredAmount(stack);
        // The free room caps how much is asked for: with 1000 mB capacity and 400 stored, at most
        // 600 is drained.
        int spaceLeft = capacityMb - storedMb;

        if (spaceLeft <= 0) {
            msg(player, "Canister is already full!", ChatFormatting.RED);
            return;
        }

        String existingId = getStoredFluidId(stack);
        // Passing the stored id limits the search to that fluid; an empty id accepts the first
        // fuel found.
        FluidStack fuelInTank = findFuelInTank(tank, spaceLeft, existingId);

        if (fuelInTank == null || fuelInTank.isEmpty()) {
            msg(player, "No compatible fuel found in this tank!", ChatFormatting.YELLOW);
            return;
        }

        // Drains by matching the fluid and amount just found; the id is then read from what
        // actually came out, not from the request.
        FluidStack drained = tank.drain(fuelInTank, IFluidHandler.FluidAction.EXECUTE);
        if (!drained.isEmpty()) {
            int newAmount = storedMb + drained.getAmount();
            String fluidId = drained.getFluid().builtInRegistryHolder()
                    .key().location().toString();
            setStoredAmount(stack, newAmount);
            setStoredFluidId(stack, fluidId);
            msg(player, "Filled " + drained.getAmount() + " mB of "
                    + displayName(fluidId) + ". (" + newAmount + "/" + capacityMb + " mB)",
                    ChatFormatting.GREEN);
        }
    }

    private void tryEmptyCanisterIntoTank(ItemStack stack, IFluidHandler tank, Player player) {
        int storedMb = getStoredAmount(stack);
        if (storedMb <= 0) { msg(player, "Canister is empty!", ChatFormatting.RED); return; }

        // The stored id is resolved in the fluid registry; an unknown or empty id gives an empty
        // stack and stops here.
        FluidStack toInsert = makeFluidStack(stack, storedMb);
        if (toInsert.isEmpty()) { msg(player, "Could not find fluid in registry!", ChatFormatting.RED); return; }

        // A simulated fill finds how much the tank will take before anything changes; with 3000
        // stored and room for 1200, 1200 is offered and 1800 stays behind.
        int accepted = tank.fill(toInsert, IFluidHandler.FluidAction.SIMULATE);
        if (accepted <= 0) { msg(player, "Tank cannot accept this fluid!", ChatFormatting.YELLOW); return; }

        int filled = tank.fill(makeFluidStack(stack, accepted), IFluidHandler.FluidAction.EXECUTE);
        if (filled > 0) {
            int newAmount = storedMb - filled;
            setStoredAmount(stack, newAmount);
            // Clearing the id when the canister runs dry lets the next click fill it with any fuel
            // again.
            if (newAmount <= 0) setStoredFluidId(stack, "");
            msg(player, "Emptied " + filled + " mB into tank. ("
                    + newAmount + "/" + capacityMb + " mB remaining)", ChatFormatting.AQUA);
        }
    }

    // ----------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------

    private boolean isFuel(String id) {
        // Matching is by substring of the full registry id, namespace included, so any id
        // containing one of these words counts as fuel.
        return id.contains("oil") || id.contains("diesel") || id.contains("biodiesel")
                || id.contains("fuel")  || id.contains("gasoline") || id.contains("petrol")
                || id.contains("ethanol") || id.contains("plant_oil") || id.contains("crude");
    }

    /**
     * Walks the tanks in index order and returns the first non-empty one that passes the id filter
     * and the fuel test, trimmed to maxMb; with none, it returns the empty stack.
     */
    private FluidStack findFuelInTank(IFluidHandler tank, int maxMb, String preferredId) {
        for (int i = 0; i < tank.getTanks(); i++) {
            FluidStack contents = tank.getFluidInTank(i);
            if (contents.isEmpty()) continue;
            String id = contents.getFluid().builtInRegistryHolder().key().location().toString();
            if (!preferredId.isEmpty() && !id.equals(preferredId)) continue;
            if (isFuel(id))
                return new FluidStack(contents.getFluid(), Math.min(contents.getAmount(), maxMb));
        }
        return FluidStack.EMPTY;
    }

    private FluidStack makeFluidStack(ItemStack stack, int amount) {
        String id = getStoredFluidId(stack);
        // An empty id means nothing is stored, so the method returns no fluid rather than parsing
        // a blank location.
        if (id.isEmpty()) return FluidStack.EMPTY;
        ResourceLocation loc = ResourceLocation.parse(id);
        Optional<Fluid> fluidOpt = BuiltInRegistries.FLUID.getOptional(loc);
        return fluidOpt.map(f -> new FluidStack(f, amount)).orElse(FluidStack.EMPTY);
    }

    // ----------------------------------------------------------
    // NBT helpers
    // ----------------------------------------------------------

    public static int getStoredAmount(ItemStack stack) {
        // A stack without custom data reads as empty, as does one whose data lacks the amount key.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return 0;
        CompoundTag tag = data.copyTag();
        return tag.contains(FLUID_AMOUNT_TAG) ? tag.getInt(FLUID_AMOUNT_TAG) : 0;
    }

    public static void setStoredAmount(ItemStack stack, int amount) {
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = existing != null ? existing.copyTag() : new CompoundTag();
        // Negative amounts are stored as 0, so a later read never goes below empty.
        tag.putInt(FLUID_AMOUNT_TAG, Math.max(0, amount));
        // The component is replaced by a new one built from the edited copy.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static String getStoredFluidId(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return "";
        CompoundTag tag = data.copyTag();
        return tag.contains(FLUID_ID_TAG) ? tag.getString(FLUID_ID_TAG) : "";
    }

    public static void setStoredFluidId(ItemStack stack, String id) {
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = existing != null ? existing.copyTag() : new CompoundTag();
        tag.putString(FLUID_ID_TAG, id);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    // ----------------------------------------------------------
    // Tooltip + durability bar
    // ----------------------------------------------------------

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx,
                                List<Component> tooltip, TooltipFlag flag) {
        int stored = getStoredAmount(stack);
        String fluidId = getStoredFluidId(stack);
        if (stored > 0) {
            tooltip.add(Component.literal(cap(displayName(fluidId))
                    + ": " + stored + " / " + capacityMb + " mB").withStyle(ChatFormatting.GOLD));
            // Twenty cells are split by fill ratio, truncating: 2500 of 5000 mB gives 10 full and
            // 10 empty cells.
            int filled = (int)((float) stored / capacityMb * 20);
            tooltip.add(Component.literal("[" + "█".repeat(filled) + "░".repeat(20 - filled) + "]")
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.literal("Empty  (0 / " + capacityMb + " mB)").withStyle(ChatFormatting.GRAY));
        }
        tooltip.add(Component.literal("Right-click tank → fill/empty").withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.literal("Right-click ground → place").withStyle(ChatFormatting.DARK_AQUA));
        super.appendHoverText(stack, ctx, tooltip, flag);
    }

    @Override public boolean isBarVisible(ItemStack stack) { return getStoredAmount(stack) > 0; }
    @Override public int getBarWidth(ItemStack stack) {
        // Maps the stored share onto the 13-step bar, rounding: 2500 of 5000 mB gives 6.5, shown
        // as 7.
        return Math.round((float) getStoredAmount(stack) / capacityMb * 13);
    }
    /**
     * Fixed colour regardless of the fluid stored.
     */
    @Override public int getBarColor(ItemStack stack) { return 0x8B4513; }

    // ----------------------------------------------------------
    // Utils
    // ----------------------------------------------------------

    private static void msg(Player player, String text, ChatFormatting color) {
        // The true flag shows the text above the hotbar instead of in chat.
        player.displayClientMessage(Component.literal(text).withStyle(color), true);
    }

    private static String displayName(String id) {
        if (id == null || id.isEmpty()) return "fluid";
        // Keeps the path after the first colon and swaps underscores for spaces, so
        // "modid:plant_oil" becomes "plant oil".
        return (id.contains(":") ? id.split(":")[1] : id).replace("_", " ");
    }

    private static String cap(String s) {
        return (s == null || s.isEmpty()) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
