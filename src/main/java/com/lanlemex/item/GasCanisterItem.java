/*
 * Gas canister item that moves fluid between itself and the clicked block's fluid handler. An
 * empty canister draws up to its capacity from the block, and a canister that holds fluid pours as
 * much as the block will accept. The fluid lives in the stack's stored-fluid component, while the
 * item keeps only the fixed capacity given at registration. Transfers happen only on the server,
 * and the hover text reports contents and capacity.
 */
package com.lanlemex.item;

import com.lanlemex.init.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class GasCanisterItem extends Item {

    private final int capacity;

    public GasCanisterItem(Properties properties, int capacity) {
        super(properties);
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client reports success without touching any fluid; the server does the transfer.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();

        BlockEntity be = level.getBlockEntity(pos);
        // Only blocks with a block entity are queried, and the lookup passes the clicked face so a
        // block can expose a different handler per side.
        if (be == null) return InteractionResult.PASS;

        IFluidHandler tank = level.getCapability(
                Capabilities.FluidHandler.BLOCK, pos,
                level.getBlockState(pos), be, context.getClickedFace());

        if (tank == null) return InteractionResult.PASS;

        FluidStack stored = stack.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).fluid();

        if (stored.isEmpty()) {
            // Simulating first learns which fluid the block would give and how much, up to
            // capacity, without removing anything.
            FluidStack sim = tank.drain(capacity, IFluidHandler.FluidAction.SIMULATE);
            if (sim.isEmpty()) return InteractionResult.PASS;

            int toTake = Math.min(sim.getAmount(), capacity);
            // The executed drain names the simulated fluid, so only that type is taken; example: a
            // 1,500 mB canister on a block that simulates 1,500 asks for exactly 1,500.
            FluidStack drained = tank.drain(new FluidStack(sim.getFluid(), toTake), IFluidHandler.FluidAction.EXECUTE);
            if (!drained.isEmpty()) {
                stack.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(drained));
                if (player != null) {
                    player.displayClientMessage(
                            Component.literal("Filled " + drained.getAmount() + " mB of " + drained.getHoverName().getString())
                                    .withStyle(ChatFormatting.GREEN), true);
                }
                return InteractionResult.SUCCESS;
            }
        } else {
            // The whole stored stack is offered; example: 1,500 stored and 900 of room in the
            // block leaves 600 in the canister.
            int sim = tank.fill(stored, IFluidHandler.FluidAction.SIMULATE);
            if (sim <= 0) return InteractionResult.PASS;

            int filled = tank.fill(stored, IFluidHandler.FluidAction.EXECUTE);
            FluidStack remaining = stored.copy();
            remaining.shrink(filled);
            // Storing EMPTY after a full pour lets the next use take the filling branch.
            stack.set(ModDataComponents.STORED_FLUID.get(),
                    remaining.isEmpty() ? StoredFluidComponent.EMPTY : new StoredFluidComponent(remaining));

            if (player != null) {
                player.displayClientMessage(
                        Component.literal("Emptied " + filled + " mB").withStyle(ChatFormatting.YELLOW), true);
            }
            return InteractionResult.SUCCESS;
        }

        // Reached only when the simulation found fluid but the executed drain returned none.
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        StoredFluidComponent stored = stack.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);
        if (stored.isEmpty()) {
            tip.add(Component.literal("Empty").withStyle(ChatFormatting.GRAY));
        } else {
            tip.add(Component.literal(stored.getAmount() + " / " + capacity + " mB  (" + stored.fluid().getHoverName().getString() + ")")
                    .withStyle(ChatFormatting.AQUA));
        }
        // The capacity line is added whether the canister is empty or not.
        tip.add(Component.literal("Capacity: " + capacity + " mB").withStyle(ChatFormatting.DARK_GRAY));
    }
}
