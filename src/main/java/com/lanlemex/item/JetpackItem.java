package com.lanlemex.item;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.jetpack.JetpackMode;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Base class for all CDG Canisters jetpacks.
 *
 * <p>Handles the fuel-loading right-click interaction (a fluid handler on the clicked block
 * is drained into the item's internal tank) and provides the {@link Equipable}
 * implementation so the jetpack can be equipped into the chest armour slot.
 */
public abstract class JetpackItem extends Item implements Equipable {

    /**
     * Tank size in millibuckets; refuelling never fills past this, and tooltips and messages show
     * amounts against it.
     */
    public static final int CAPACITY = 10_000;

    public JetpackItem(Properties properties) {
        // Fuel lives in a per-stack data component, so the jetpack is forced to stack size 1 and
        // each item keeps its own tank.
        super(properties.stacksTo(1));
    }

    // ── Equipable ─────────────────────────────────────────────────────────

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.CHEST;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player,
                                                   InteractionHand hand) {
        // Right-clicking in the air swaps the jetpack with whatever is worn in the chest slot;
        // refuelling goes through useOn on a block instead.
        return swapWithEquipmentSlot(this, level, player, hand);
    }

    // ── Per-tier configuration ────────────────────────────────────────────

    /** Returns true if this jetpack can burn the given fluid. */
    public abstract boolean isValidFuel(FluidStack stack);

    /**
     * Fuel consumed every 2 ticks when actively firing the jets.
     *
     * @param mode the current jetpack operating mode.
     */
    public abstract int getFuelConsumptionPer2Ticks(JetpackMode mode);

    /** Upward acceleration applied per tick in ACCELERATE mode. */
    public abstract double getVerticalThrust();

    /** Maximum rise speed (m/tick) before thrust stops pushing the player upward. */
    public abstract double getMaxVerticalSpeed();

    /** Human-readable list of accepted fuels, shown in tooltips and fuel error messages. */
    public abstract String getAcceptedFuelsText();

    // ── Fuel loading ──────────────────────────────────────────────────────

    /**
     * Right-click with the jetpack on any fluid tank block to refuel it.
     * Searches the clicked face, all six faces and the no-side (null) for a fluid handler
     * capability, preferring one that actually holds fluid.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);

        // The handler lookup runs on both sides, so the client also returns PASS when the block
        // has no fluid handler and agrees with the server about whether the click was used.
        IFluidHandler tank = findDrainableHandler(level, pos, state, be, context.getClickedFace());
        if (tank == null) return InteractionResult.PASS;

        // The client only reports SUCCESS for the swing; all draining and component writes happen
        // on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        return tryRefuel(context.getItemInHand(), tank, context.getPlayer());
    }

    /**
     * Tries each face in priority order and returns the first handler that yields real
     * fluid when simulated. Empty-but-non-null handlers are remembered as a last-resort
     * fallback so the player still gets appropriate "tank is empty" feedback.
     */
    private static IFluidHandler findDrainableHandler(Level level, BlockPos pos,
                                                      BlockState state, BlockEntity be,
                                                      Direction clickedFace) {
        // The clicked face comes first so a multi-sided tank drains from the side the player
        // actually touched; the null side at the end catches blocks that expose a sideless
        // handler.
        Direction[] query = {
                clickedFace,
                Direction.DOWN, Direction.UP,
                Direction.NORTH, Direction.SOUTH,
                Direction.EAST, Direction.WEST,
                null
        };
        IFluidHandler anyHandler = null;
        for (Direction face : query) {
            IFluidHandler h = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, state, be, face);
            if (h == null) continue;
            // A simulated drain of Integer.MAX_VALUE only probes whether any fluid is reachable;
            // nothing leaves the tank here.
            var test = h.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
            if (!test.isEmpty()) return h;
            // Only the first empty handler is kept, so the fallback follows the same face priority
            // as the search.
            if (anyHandler == null) anyHandler = h;
        }
        return anyHandler;
    }

    public InteractionResult tryRefuel(ItemStack stack, IFluidHandler tank, Player player) {
        FluidStack current = stack.getOrDefault(
                ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).fluid();

        // For example, 7,500 mB stored leaves 2,500 mB of space, and no more than that is asked
        // for below.
        int space = CAPACITY - current.getAmount();
        if (space <= 0) {
            msg(player, "Jetpack is already full!", ChatFormatting.RED);
            return InteractionResult.PASS;
        }

        // Simulate to inspect what's in the source tank before committing
        var sim = tank.drain(space, IFluidHandler.FluidAction.SIMULATE);
        if (sim.isEmpty()) {
            msg(player, "Tank is empty!", ChatFormatting.RED);
            return InteractionResult.PASS;
        }
        if (!isValidFuel(sim)) {
            msg(player, "This jetpack cannot use " + sim.getHoverName().getString()
                    + "!  Accepted: " + getAcceptedFuelsText(), ChatFormatting.RED);
            return InteractionResult.PASS;
        }
        // Fuels are never mixed; a non-empty jetpack only accepts more of the exact fluid it
        // already holds.
        if (!current.isEmpty() && !current.is(sim.getFluid())) {
            msg(player, "Cannot mix fuels! Drain the jetpack first.", ChatFormatting.RED);
            return InteractionResult.PASS;
        }

        // Commit — drain only the simulated fluid type, up to the free space
        FluidStack drained = tank.drain(
                new FluidStack(sim.getFluid(), space), IFluidHandler.FluidAction.EXECUTE);
        // The real drain may still return nothing, for example if the tank changed since the
        // simulation, so the stack is left untouched.
        if (drained.isEmpty()) return InteractionResult.PASS;

        FluidStack updated;
        if (current.isEmpty()) {
            updated = drained.copy();
        } else {
            // The stored stack is copied before growing it so the component's own FluidStack is
            // never changed in place; a new component is then set.
            updated = current.copy();
            updated.grow(drained.getAmount());
        }
        stack.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(updated));
        msg(player, "Refuelled +" + drained.getAmount() + " mB  ("
                + updated.getAmount() + " / " + CAPACITY + " mB)", ChatFormatting.GREEN);
        return InteractionResult.SUCCESS;
    }

    // ── Tooltip ───────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                List<Component> tip, TooltipFlag flag) {
        StoredFluidComponent stored = stack.getOrDefault(
                ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);
        JetpackMode mode = stack.getOrDefault(
                ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);

        if (stored.isEmpty()) {
            tip.add(Component.literal("Fuel: Empty").withStyle(ChatFormatting.RED));
        } else {
            tip.add(Component.literal("Fuel: " + stored.getAmount() + " / " + CAPACITY
                            + " mB  (" + stored.fluid().getHoverName().getString() + ")")
                    .withStyle(ChatFormatting.AQUA));
        }
        tip.add(Component.literal("Mode: " + mode.getDisplayName())
                .withStyle(ChatFormatting.GRAY));
        tip.add(Component.literal("Accepted: " + getAcceptedFuelsText())
                .withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Press [V] to cycle modes  |  Right-click tank to refuel")
                .withStyle(ChatFormatting.YELLOW));
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private static void msg(Player player, String text, ChatFormatting colour) {
        // The player from a UseOnContext can be null, for example when the use is not driven by a
        // player, so messages are skipped then.
        if (player != null) {
            player.displayClientMessage(
                    Component.literal(text).withStyle(colour), true);
        }
    }
}
