/*
 * Checks the gas canisters and jetpacks against tank blocks, through their item fluid capability,
 * in their tooltips and when worn. Each test starts from setUp, which boots TestGame and makes a
 * new level and player. Tests build tanks with tank(), which places a large oil canister block and
 * fills it through its upward-facing block capability. rightClick hands a held stack and a
 * position to TestGame and returns the message the player would see. stored and tooltip read the
 * stack's fluid component and hover text, so a test can check both the tank and the item after a
 * click.
 */
package com.lanlemex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.oilcanister.TestGame;
import com.example.oilcanister.registry.ModBlocks;
import com.lanlemex.init.ModDataComponents;
import com.lanlemex.init.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FuelItemsTest {
    /**
     * Two tank positions four blocks apart, so one test can hold a source tank and a target tank
     * at once.
     */
    private static final BlockPos TANK = new BlockPos(0, 0, 0);
    private static final BlockPos OTHER = new BlockPos(4, 0, 0);
    private Level level;
    private Player player;

    @BeforeEach
    void setUp() {
        TestGame.boot();
        level = new Level(false);
        player = new Player(level, UUID.randomUUID());
    }

    /**
     * Returns the block's fluid handler after filling it, so a test can read the tank's own amount
     * from its tank 0 after a click.
     */
    private IFluidHandler tank(BlockPos pos, Fluid fluid, int amount) {
        level.setBlock(pos, ModBlocks.LARGE_OIL_CANISTER.get().defaultBlockState(), 3);
        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP);
        handler.fill(new FluidStack(fluid, amount), FluidAction.EXECUTE);
        return handler;
    }

    private String rightClick(ItemStack held, BlockPos pos) {
        return TestGame.rightClick(player, held, pos);
    }

    /**
     * Falls back to StoredFluidComponent.EMPTY, so a stack that never held fluid reads as an empty
     * FluidStack instead of failing on a missing component.
     */
    private static FluidStack stored(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).fluid();
    }

    /**
     * Collects hover text with an empty context and the normal flag, then flattens each line to
     * its plain string so tests can compare against literal text.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void gasCanisterFillsFromATankThenEmptiesIntoAnotherKeepingTheRest() {
        IFluidHandler source = tank(TANK, Fluids.DIESEL, 4000);
        ItemStack canister = new ItemStack(ModItems.SMALL_GAS_CANISTER.get());
        // The small canister holds 1500 mB, so it takes 1500 of the 4000 and leaves 2500 in the
        // tank.
        assertEquals("Filled 1500 mB of Diesel", rightClick(canister, TANK));
        assertEquals(2500, source.getFluidInTank(0).getAmount());

        IFluidHandler target = tank(OTHER, Fluids.DIESEL, 9000);
        // The target at 9000 accepts only 1000 more, so 500 of the canister's 1500 mB stay behind,
        // as the tooltip then shows.
        assertEquals("Emptied 1000 mB", rightClick(canister, OTHER));
        assertEquals(10000, target.getFluidInTank(0).getAmount());
        assertEquals(List.of("500 / 1500 mB  (Diesel)", "Capacity: 1500 mB"), tooltip(canister));
        // An unfilled medium canister shows Empty and its 5000 mB capacity.
        assertEquals(List.of("Empty", "Capacity: 5000 mB"), tooltip(new ItemStack(ModItems.MEDIUM_GAS_CANISTER.get())));
    }

    @Test
    void gasCanisterCapabilityFillsAndDrainsWithoutMixing() {
        ItemStack stack = new ItemStack(ModItems.MEDIUM_GAS_CANISTER.get());
        IFluidHandlerItem handler = stack.getCapability(Capabilities.FluidHandler.ITEM);
        // Simulate reports the 5000 of 6000 that fit but must leave the stack untouched, which the
        // next line checks.
        assertEquals(5000, handler.fill(new FluidStack(Fluids.WATER, 6000), FluidAction.SIMULATE));
        assertTrue(stored(stack).isEmpty());
        assertEquals(5000, handler.fill(new FluidStack(Fluids.WATER, 6000), FluidAction.EXECUTE));
        // Once water is held, lava is refused both ways: fill accepts 0, and a drain asking for
        // lava returns empty.
        assertEquals(0, handler.fill(new FluidStack(Fluids.LAVA, 10), FluidAction.EXECUTE));
        assertTrue(handler.drain(new FluidStack(Fluids.LAVA, 10), FluidAction.EXECUTE).isEmpty());
        // Drain by amount: 2000 of 5000 leaves 3000, and asking for 9000 then gives back only the
        // 3000 left and empties the canister.
        assertEquals(2000, handler.drain(2000, FluidAction.EXECUTE).getAmount());
        assertEquals(3000, stored(stack).getAmount());
        assertEquals(3000, handler.drain(9000, FluidAction.EXECUTE).getAmount());
        assertTrue(stored(stack).isEmpty());
        // The large canister accepts 10000 of a 20000 lava offer, its full capacity.
        assertEquals(10000, new ItemStack(ModItems.LARGE_GAS_CANISTER.get()).getCapability(Capabilities.FluidHandler.ITEM)
                .fill(new FluidStack(Fluids.LAVA, 20000), FluidAction.EXECUTE));
    }

    @Test
    void rightClickInTheAirWearsTheJetpackSwappingWhatWasWorn() {
        ItemStack jetpack = new ItemStack(ModItems.JETPACK.get());
        ItemStack worn = new ItemStack(ModItems.DIESEL_JETPACK.get());
        player.setItemSlot(EquipmentSlot.CHEST, worn);
        player.setItemInHand(InteractionHand.MAIN_HAND, jetpack);
        // Using the jetpack with no block targeted equips it; assertSame checks that the same
        // stack objects were swapped, not copies.
        ModItems.JETPACK.get().use(level, player, InteractionHand.MAIN_HAND);
        assertSame(jetpack, player.getItemBySlot(EquipmentSlot.CHEST));
        assertSame(worn, player.getItemInHand(InteractionHand.MAIN_HAND));
    }

    @Test
    void jetpackRefuelsFromATankWithItsOwnFuelOnly() {
        IFluidHandler crude = tank(TANK, Fluids.CRUDE_OIL, 10000);
        ItemStack jetpack = new ItemStack(ModItems.JETPACK.get());
        // An empty crude oil jetpack drains the whole 10000 mB tank, which is exactly its 10000 mB
        // limit.
        assertEquals("Refuelled +10000 mB  (10000 / 10000 mB)", rightClick(jetpack, TANK));
        assertTrue(crude.getFluidInTank(0).isEmpty());
        assertEquals(List.of("Fuel: 10000 / 10000 mB  (Crude Oil)", "Mode: Off", "Accepted: Crude Oil",
                "Press [V] to cycle modes  |  Right-click tank to refuel"), tooltip(jetpack));
        // Puts 10 mB more crude in the tank, so the next refusal comes from the full jetpack and
        // not from an empty tank.
        tank(TANK, Fluids.CRUDE_OIL, 10);
        assertEquals("Jetpack is already full!", rightClick(jetpack, TANK));

        ItemStack diesel = new ItemStack(ModItems.DIESEL_JETPACK.get());
        // The diesel jetpack rejects crude and lists the fuels it accepts.
        assertEquals("This jetpack cannot use Crude Oil!  Accepted: Diesel, Gasoline", rightClick(diesel, TANK));
        tank(OTHER, Fluids.GASOLINE, 300);
        assertEquals("Refuelled +300 mB  (300 / 10000 mB)", rightClick(diesel, OTHER));
        // The earlier 300 mB emptied the gasoline tank, so a second click finds nothing.
        assertEquals("Tank is empty!", rightClick(diesel, OTHER));
        tank(OTHER, Fluids.DIESEL, 300);
        // Already holding gasoline, the jetpack refuses diesel even though diesel is one of its
        // accepted fuels.
        assertEquals("Cannot mix fuels! Drain the jetpack first.", rightClick(diesel, OTHER));
        // With no tank at (9, 0, 9), useOn returns PASS.
        assertEquals(InteractionResult.PASS, ModItems.JETPACK.get().useOn(
                new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(9, 0, 9), Direction.UP)));
    }

    @Test
    void jetpackCapabilityTakesValidFuelOnlyAndNeverGivesItBack() {
        ItemStack jetpack = new ItemStack(ModItems.DIESEL_JETPACK.get());
        IFluidHandlerItem handler = jetpack.getCapability(Capabilities.FluidHandler.ITEM);
        // Crude oil is not an accepted fuel for this jetpack, so nothing is taken.
        assertEquals(0, handler.fill(new FluidStack(Fluids.CRUDE_OIL, 500), FluidAction.EXECUTE));
        // Gasoline fills up to the 10000 mB limit out of 12000 offered; a further single mB of
        // diesel is then refused.
        assertEquals(10000, handler.fill(new FluidStack(Fluids.GASOLINE, 12000), FluidAction.EXECUTE));
        assertEquals(0, handler.fill(new FluidStack(Fluids.DIESEL, 1), FluidAction.EXECUTE));
        // Drains by amount and by matching fluid both give nothing, and the stored 10000 stays.
        assertTrue(handler.drain(500, FluidAction.EXECUTE).isEmpty());
        assertTrue(handler.drain(new FluidStack(Fluids.GASOLINE, 500), FluidAction.EXECUTE).isEmpty());
        assertEquals(10000, stored(jetpack).getAmount());
    }
}
