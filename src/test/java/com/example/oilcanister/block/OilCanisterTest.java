/*
 * Exercises the oil canister in a fresh single-player world. The helpers place a tank and fill it
 * through the block's fluid capability, build canister items with a stored fluid id and amount,
 * right-click blocks and return the action-bar reply, and read the goggle tooltip as plain
 * strings. The tests cover tank capacities, breaking, wrenching and re-placing a filled canister,
 * the goggle text, saving and client sync, moving fuel between canisters and tanks, and the item
 * tooltip and bar.
 */
package com.example.oilcanister.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.oilcanister.TestGame;
import com.example.oilcanister.item.OilCanisterItem;
import com.example.oilcanister.registry.ModBlocks;
import com.example.oilcanister.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OilCanisterTest {
    private static final BlockPos POS = new BlockPos(0, 0, 0);
    private static final BlockPos OTHER = new BlockPos(5, 0, 0);
    private Minecraft mc;
    private Level level;
    private Player player;

    @BeforeEach
    void setUp() {
        // The mod boots only once per run, but a new single-player world starts before every test,
        // and level and player are read from that world.
        TestGame.boot();
        mc = Minecraft.getInstance();
        mc.startSingleplayer();
        level = mc.serverPlayer.level();
        player = mc.serverPlayer;
    }

    /**
     * Fails unless the block entity reports that it added goggle lines; the expected strings keep
     * the five leading spaces of each line.
     */
    private static List<String> goggles(Level level, BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        assertTrue(((OilCanisterBlockEntity) level.getBlockEntity(pos)).addToGoggleTooltip(lines, false));
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Places the block, then fills it through the north-face handler; an amount of 0 skips the
     * fill and leaves the tank empty, and the returned handler lets a test keep pumping into or
     * out of the same tank.
     */
    private IFluidHandler place(OilCanisterBlock block, BlockPos pos, Fluid fluid, int amount) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        IFluidHandler pipe = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.NORTH);
        if (amount > 0) pipe.fill(new FluidStack(fluid, amount), FluidAction.EXECUTE);
        return pipe;
    }

    /**
     * Writes the id and the amount straight into the stack, so tests can build cases such as an id
     * with 0 mB or an id from an unknown namespace.
     */
    private static ItemStack canister(Item item, String fluidId, int amount) {
        ItemStack stack = new ItemStack(item);
        OilCanisterItem.setStoredFluidId(stack, fluidId);
        OilCanisterItem.setStoredAmount(stack, amount);
        return stack;
    }

    private String rightClick(ItemStack held, BlockPos pos) {
        return TestGame.rightClick(player, held, pos);
    }

    @Test
    void pipeFillsTheTankUpToTheCapacityOfEachSize() {
        // The capacities follow from the accepted amounts: a 20,000 mB offer puts 1,000 into a
        // small tank and 5,000 into a medium one, and a large tank holding 9,000 takes 1,000 more
        // and then nothing, so it holds 10,000.
        assertEquals(1000, place(ModBlocks.SMALL_OIL_CANISTER.get(), POS, Fluids.CRUDE_OIL, 0).fill(new FluidStack(Fluids.CRUDE_OIL, 20000), FluidAction.EXECUTE));
        assertEquals(5000, place(ModBlocks.MEDIUM_OIL_CANISTER.get(), OTHER, Fluids.CRUDE_OIL, 0).fill(new FluidStack(Fluids.CRUDE_OIL, 20000), FluidAction.EXECUTE));
        IFluidHandler large = place(ModBlocks.LARGE_OIL_CANISTER.get(), new BlockPos(9, 0, 0), Fluids.DIESEL, 9000);
        assertEquals(1000, large.fill(new FluidStack(Fluids.DIESEL, 5000), FluidAction.EXECUTE));
        assertEquals(0, large.fill(new FluidStack(Fluids.DIESEL, 1), FluidAction.EXECUTE));
        assertEquals(10000, large.drain(20000, FluidAction.EXECUTE).getAmount());
    }

    @Test
    void brokenCanisterDropsOneCanisterWithItsFuelAndPlacingItRestoresTheFuel() {
        place(ModBlocks.LARGE_OIL_CANISTER.get(), POS, Fluids.DIESEL, 7500);
        // Breaking with drops on must leave air and exactly one dropped canister that carries the
        // diesel id and the 7,500 mB.
        level.destroyBlock(POS, true);
        assertSame(Blocks.AIR, level.getBlockState(POS).getBlock());
        assertEquals(1, level.droppedItems.size());
        ItemStack drop = level.droppedItems.get(0);
        assertEquals("createdieselgenerators:diesel", OilCanisterItem.getStoredFluidId(drop));
        assertEquals(7500, OilCanisterItem.getStoredAmount(drop));

        BlockPos placedPos = new BlockPos(3, 0, 3);
        // Clicking the top of the block at y -1 places the canister one block up, at placedPos,
        // with its diesel restored; the held stack is used up.
        rightClick(drop, new BlockPos(3, -1, 3));
        OilCanisterBlockEntity placed = (OilCanisterBlockEntity) level.getBlockEntity(placedPos);
        assertEquals(7500, placed.fluidTank.getFluid().getAmount());
        assertSame(Fluids.DIESEL, placed.fluidTank.getFluid().getFluid());
        assertEquals(0, drop.getCount());
        // The client's copy gets the fuel at the end of the server's tick.
        mc.tick();
        // 7,500 of 10,000 mB is 75%, which fills 15 of the 20 bar cells.
        assertEquals(List.of("     Diesel", "     7,500 mB / 10,000 mB",
                "     [" + "█".repeat(15) + "░".repeat(5) + "] 75%"), goggles(mc.level, placedPos));
    }

    @Test
    void wrenchGivesTheFilledCanisterOrDropsItWhenTheInventoryIsFull() {
        OilCanisterBlock block = ModBlocks.SMALL_OIL_CANISTER.get();
        place(block, POS, Fluids.DIESEL, 700);
        // Wrenching removes the block and puts the 700 mB canister into the first inventory slot.
        block.onWrenched(level.getBlockState(POS), new UseOnContext(player, InteractionHand.MAIN_HAND, POS, Direction.UP));
        assertSame(Blocks.AIR, level.getBlockState(POS).getBlock());
        assertEquals(700, OilCanisterItem.getStoredAmount(player.getInventory().items.get(0)));

        // Filling all 36 main slots with large canisters, a different item the small one can't
        // stack with, leaves no room, so the 300 mB canister is dropped into the world.
        for (int i = 0; i < 36; i++) player.getInventory().items.set(i, new ItemStack(ModItems.LARGE_OIL_CANISTER.get()));
        place(block, POS, Fluids.DIESEL, 300);
        block.onWrenched(level.getBlockState(POS), new UseOnContext(player, InteractionHand.MAIN_HAND, POS, Direction.UP));
        assertEquals(300, OilCanisterItem.getStoredAmount(level.droppedItems.get(0)));
    }

    @Test
    void gogglesShowEmptyOrNameAmountBarAndPercentage() {
        IFluidHandler pipe = place(ModBlocks.SMALL_OIL_CANISTER.get(), POS, Fluids.CRUDE_OIL, 0);
        assertEquals(List.of("     Empty", "     0 mB / 1,000 mB"), goggles(level, POS));

        pipe.fill(new FluidStack(Fluids.CRUDE_OIL, 590), FluidAction.EXECUTE);
        // 590 of 1,000 mB is 59%, and 59% of 20 cells is 11.8, shown as 12 filled cells, so the
        // goggle bar rounds to the nearest cell.
        assertEquals(List.of("     Crude oil", "     590 mB / 1,000 mB",
                "     [" + "█".repeat(12) + "░".repeat(8) + "] 59%"), goggles(level, POS));
    }

    @Test
    void fuelSurvivesSaveAndLoadAndReachesTheClientCopy() {
        IFluidHandler pipe = place(ModBlocks.MEDIUM_OIL_CANISTER.get(), POS, Fluids.GASOLINE, 4200);
        // The client copy already holds the 4,200 mB right after the fill, with no tick in
        // between.
        OilCanisterBlockEntity clientBe = (OilCanisterBlockEntity) mc.level.getBlockEntity(POS);
        assertEquals(4200, clientBe.fluidTank.getFluid().getAmount());

        OilCanisterBlockEntity server = (OilCanisterBlockEntity) level.getBlockEntity(POS);
        // After a save with id and a reload through loadStatic, the fluid and amount come back,
        // and a simulated 2,000 mB fill accepts 800 (5,000 − 4,200), so the capacity is restored
        // too.
        OilCanisterBlockEntity loaded = (OilCanisterBlockEntity) OilCanisterBlockEntity.loadStatic(POS,
                server.getBlockState(), server.saveWithId(level.registryAccess()), level.registryAccess());
        assertEquals(4200, loaded.fluidTank.getFluid().getAmount());
        assertSame(Fluids.GASOLINE, loaded.fluidTank.getFluid().getFluid());
        assertEquals(800, loaded.fluidTank.fill(new FluidStack(Fluids.GASOLINE, 2000), FluidAction.SIMULATE));

        pipe.drain(5000, FluidAction.EXECUTE);
        assertTrue(clientBe.fluidTank.getFluid().isEmpty());
    }

    @Test
    void canisterFillsFromAFuelTankAndEmptiesIntoAnotherKeepingTheRest() {
        place(ModBlocks.LARGE_OIL_CANISTER.get(), POS, Fluids.CRUDE_OIL, 8000);
        ItemStack held = new ItemStack(ModItems.MEDIUM_OIL_CANISTER.get());
        // The medium canister takes its full 5,000 mB from the 8,000 in the tank, which leaves
        // 3,000.
        assertEquals("Filled 5000 mB of crude oil. (5000/5000 mB)", rightClick(held, POS));
        assertEquals(3000, level.getCapability(Capabilities.FluidHandler.BLOCK, POS, null).getFluidInTank(0).getAmount());

        place(ModBlocks.SMALL_OIL_CANISTER.get(), OTHER, Fluids.CRUDE_OIL, 0);
        // The empty small tank takes only its 1,000 mB capacity, so 4,000 mB and the fluid id stay
        // in the canister; a second click on the now full tank moves nothing.
        assertEquals("Emptied 1000 mB into tank. (4000/5000 mB remaining)", rightClick(held, OTHER));
        assertEquals("createdieselgenerators:crude_oil", OilCanisterItem.getStoredFluidId(held));
        assertEquals("Tank cannot accept this fluid!", rightClick(held, OTHER));
        assertEquals(4000, OilCanisterItem.getStoredAmount(held));
    }

    @Test
    void canisterRefusesWhatItCannotTake() {
        place(ModBlocks.SMALL_OIL_CANISTER.get(), POS, Fluids.WATER, 500);
        // Water is refused, and so is crude oil for a canister labelled diesel, even though that
        // canister holds 0 mB.
        assertEquals("No compatible fuel found in this tank!", rightClick(new ItemStack(ModItems.SMALL_OIL_CANISTER.get()), POS));
        place(ModBlocks.SMALL_OIL_CANISTER.get(), OTHER, Fluids.CRUDE_OIL, 500);
        assertEquals("No compatible fuel found in this tank!",
                rightClick(canister(ModItems.SMALL_OIL_CANISTER.get(), "createdieselgenerators:diesel", 0), OTHER));
        assertEquals("Could not find fluid in registry!",
                rightClick(canister(ModItems.SMALL_OIL_CANISTER.get(), "othermod:fuel", 100), OTHER));
        // 500 mB poured into a small tank already holding 500 fills it exactly, and the emptied
        // canister's fluid id is cleared to an empty string.
        ItemStack emptied = canister(ModItems.SMALL_OIL_CANISTER.get(), "createdieselgenerators:crude_oil", 500);
        rightClick(emptied, OTHER);
        assertEquals("", OilCanisterItem.getStoredFluidId(emptied));
    }

    @Test
    void tooltipAndDurabilityBarFollowTheStoredAmount() {
        OilCanisterItem item = ModItems.MEDIUM_OIL_CANISTER.get();
        ItemStack stack = canister(item, "createdieselgenerators:crude_oil", 1200);
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // 1,200 of 5,000 mB is 24%, and 24% of 20 cells is 4.8; the tooltip shows 4 filled cells,
        // so this bar rounds down, unlike the goggle bar.
        assertEquals("Crude oil: 1200 / 5000 mB", lines.get(0).getString());
        assertEquals("[" + "█".repeat(4) + "░".repeat(16) + "]", lines.get(1).getString());
        assertTrue(item.isBarVisible(stack));
        assertEquals(3, item.getBarWidth(stack));

        lines.clear();
        // A stack with no stored data reads as empty, hides the bar and exposes no item fluid
        // handler.
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals("Empty  (0 / 5000 mB)", lines.get(0).getString());
        assertFalse(item.isBarVisible(new ItemStack(item)));
        assertNull(new ItemStack(item).getCapability(Capabilities.FluidHandler.ITEM));
    }
}
