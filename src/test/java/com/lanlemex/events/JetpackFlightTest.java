/*
 * Drives jetpack flight through whole mc.tick() calls, which advance both the client and the
 * integrated server. Key presses on the client reach the server, and the server's changes to the
 * worn pack show up in the client's copy. The tests cover cycling the mode with V, accelerate
 * thrust, hover fuel use and flight abilities, switching off when the pack runs dry or comes off,
 * the speeds in each mode, fall damage, and block use with a pack in hand.
 */
package com.lanlemex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.oilcanister.TestGame;
import com.lanlemex.init.ModDataComponents;
import com.lanlemex.init.ModItems;
import com.lanlemex.init.ModKeyBindings;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JetpackFlightTest {
    private Minecraft mc;
    private ServerPlayer sp;

    @BeforeEach
    void setUp() {
        TestGame.boot();
        // Key state and queued mode-key clicks persist between tests, so both keys are released
        // and every pending click is consumed before the new world starts.
        KeyMapping.set(InputConstants.KEY_V, false);
        KeyMapping.set(InputConstants.KEY_SPACE, false);
        while (ModKeyBindings.SWITCH_MODE.consumeClick()) { }
        mc = Minecraft.getInstance();
        mc.startSingleplayer();
        sp = mc.serverPlayer;
        // The client's key handler remembers the thrust it last sent; this tick sends "off" to the new world.
        mc.tick();
    }

    /**
     * The plain pack is filled with crude oil and the diesel pack with diesel; 0 leaves the
     * stored-fluid component off.
     */
    private static ItemStack jetpack(JetpackItem item, JetpackMode mode, int crudeOrDiesel) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModDataComponents.JETPACK_MODE.get(), mode);
        if (crudeOrDiesel > 0) stack.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(
                new FluidStack(item == ModItems.JETPACK.get() ? Fluids.CRUDE_OIL : Fluids.DIESEL, crudeOrDiesel)));
        return stack;
    }

    /** Both copies of the player wear the pack, ten blocks up. */
    private void wear(ItemStack stack) {
        // The client gets its own copy of the stack, so its fuel and mode show only what reaches
        // it, not a stack shared with the server.
        sp.setItemSlot(EquipmentSlot.CHEST, stack);
        mc.player.setItemSlot(EquipmentSlot.CHEST, stack.copy());
        sp.setPos(0, 10, 0);
        mc.player.setPos(0, 10, 0);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) mc.tick();
    }

    /**
     * A missing component reads as empty fuel here, and as OFF in mode().
     */
    private static int fuel(Player player) {
        return player.getItemBySlot(EquipmentSlot.CHEST).getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY).getAmount();
    }

    private static JetpackMode mode(Player player) {
        return player.getItemBySlot(EquipmentSlot.CHEST).getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
    }

    private static String lastMessage(Player player) {
        return player.actionBar.isEmpty() ? null : player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    /**
     * V is held for exactly one tick, which counts as a single press.
     */
    private void pressV() {
        KeyMapping.set(InputConstants.KEY_V, true);
        tick(1);
        KeyMapping.set(InputConstants.KEY_V, false);
    }

    @Test
    void modeKeyCyclesTheWornJetpackOnTheServerAndSaysSo() {
        pressV();
        assertTrue(sp.actionBar.isEmpty());
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.OFF, 100));
        sp.setPos(0, 0, 0);
        mc.player.setPos(0, 0, 0);
        // The integrated server ticks its own player as well; the client's key press waits for the client's tick.
        KeyMapping.set(InputConstants.KEY_V, true);
        sp.tick();
        assertEquals(JetpackMode.OFF, mode(sp));
        // Each press moves one step through OFF, HOVER, ACCELERATE and back to OFF on both copies,
        // and the server sends an action-bar message naming the new mode.
        for (JetpackMode expected : new JetpackMode[] {JetpackMode.HOVER, JetpackMode.ACCELERATE, JetpackMode.OFF}) {
            pressV();
            assertEquals(expected, mode(sp));
            assertEquals(expected, mode(mc.player));
            assertEquals("Jetpack: " + expected.getDisplayName(), lastMessage(sp));
        }
    }

    @Test
    void thrustInAccelerateReachesTheServerUntilJumpIsReleased() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.ACCELERATE, 100));
        KeyMapping.set(InputConstants.KEY_SPACE, true);
        // Four ticks with jump held burn 6 of the 100 mB and push the server player upward; after
        // release, four more ticks burn nothing.
        tick(4);
        assertEquals(94, fuel(sp));
        assertTrue(sp.getDeltaMovement().y > 0);
        KeyMapping.set(InputConstants.KEY_SPACE, false);
        tick(4);
        assertEquals(94, fuel(sp));

        // Jump is pressed in hover, then the server's pack is switched to accelerate and jump is
        // released; fuel must not drop over the next four ticks.
        sp.getItemBySlot(EquipmentSlot.CHEST).set(ModDataComponents.JETPACK_MODE.get(), JetpackMode.HOVER);
        KeyMapping.set(InputConstants.KEY_SPACE, true);
        tick(2);
        sp.getItemBySlot(EquipmentSlot.CHEST).set(ModDataComponents.JETPACK_MODE.get(), JetpackMode.ACCELERATE);
        sp.setPos(0, 10, 0);
        mc.player.setPos(0, 10, 0);
        KeyMapping.set(InputConstants.KEY_SPACE, false);
        int before = fuel(sp);
        tick(4);
        assertEquals(before, fuel(sp));
    }

    @Test
    void hoverFliesWithoutGravityAndBurnsFuelEveryTwoTicks() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 100));
        // Ten hover ticks take 10 mB from the crude pack on both copies, with no gravity, flight
        // granted and no fall distance; the diesel pack uses only 5 mB in the same ten ticks.
        tick(10);
        assertEquals(90, fuel(sp));
        assertEquals(90, fuel(mc.player));
        assertTrue(sp.isNoGravity());
        assertTrue(sp.getAbilities().mayfly && sp.getAbilities().flying);
        assertTrue(mc.player.getAbilities().flying);
        assertEquals(0, sp.fallDistance);

        wear(jetpack(ModItems.DIESEL_JETPACK.get(), JetpackMode.HOVER, 100));
        tick(10);
        assertEquals(95, fuel(sp));
    }

    @Test
    void runningDryOrLeavingAnEmptyPackOnSwitchesItOff() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 1));
        // 1 mB runs out within two ticks; the pack turns OFF with a message, and flight and
        // gravity are restored to normal.
        tick(2);
        assertEquals(0, fuel(sp));
        assertEquals(JetpackMode.OFF, mode(sp));
        assertEquals("Jetpack: Out of fuel!", lastMessage(sp));
        assertFalse(sp.getAbilities().mayfly || sp.getAbilities().flying || sp.isNoGravity());
        StoredFluidComponent drained = sp.getItemBySlot(EquipmentSlot.CHEST).get(ModDataComponents.STORED_FLUID.get());
        // The emptied component must decode back to an equal value after passing through its
        // codec.
        Codec<StoredFluidComponent> saved = ModDataComponents.STORED_FLUID.get().codec();
        assertEquals(drained, saved.decode(saved.encode(drained)));

        wear(jetpack(ModItems.DIESEL_JETPACK.get(), JetpackMode.ACCELERATE, 0));
        sp.actionBar.clear();
        tick(1);
        assertEquals(JetpackMode.OFF, mode(sp));
        assertEquals("Jetpack: Out of fuel!", lastMessage(sp));
    }

    @Test
    void takingThePackOffResetsFlightButCreativeAndSpectatorKeepTheirOwn() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 100));
        tick(1);
        assertTrue(sp.getAbilities().mayfly);
        // Removing the pack clears mayfly, flying and no-gravity on the next tick.
        sp.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        tick(1);
        assertFalse(sp.getAbilities().mayfly || sp.getAbilities().flying || sp.isNoGravity());

        // In creative and spectator the player's own mayfly stays, gravity stays on, and four
        // hover ticks burn no fuel.
        for (GameType own : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            wear(jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 100));
            sp.setGameMode(own);
            sp.getAbilities().mayfly = true;
            tick(4);
            assertTrue(sp.getAbilities().mayfly);
            assertFalse(sp.isNoGravity());
            assertEquals(100, fuel(sp));
        }
    }

    @Test
    void hoverRisesDescendsOrHoldsWithCappedHorizontalSpeed() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 1000));
        sp.setNoGravity(true);
        // A horizontal speed of 0.2 (0.12, 0.16) comes back as (0.06, 0.08), the same direction at
        // length 0.1; vertical speed stays 0 with neither jump nor sneak held.
        sp.setDeltaMovement(0.12, 0, 0.16);
        tick(1);
        assertEquals(0.06, sp.getDeltaMovement().x, 1e-9);
        assertEquals(0.08, sp.getDeltaMovement().z, 1e-9);
        assertEquals(0, sp.getDeltaMovement().y);

        mc.player.setNoGravity(true);
        mc.player.setDeltaMovement(0, 0, 0);
        KeyMapping.set(InputConstants.KEY_SPACE, true);
        tick(1);
        assertEquals(0.055 * 0.25, mc.player.getDeltaMovement().y, 1e-9);
        KeyMapping.set(InputConstants.KEY_SPACE, false);
        mc.player.setShiftKeyDown(true);
        mc.player.setDeltaMovement(0, 0, 0);
        tick(1);
        assertEquals(-0.080 * 0.25, mc.player.getDeltaMovement().y, 1e-9);
    }

    @Test
    void accelerateClimbsUpToEachJetpacksMaximumSpeed() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.ACCELERATE, 1000));
        KeyMapping.set(InputConstants.KEY_SPACE, true);
        // With jump held for fifteen ticks, the crude pack's climb stops at 0.35 on both copies.
        tick(15);
        assertEquals(0.35, mc.player.getDeltaMovement().y, 1e-9);
        assertEquals(0.35, sp.getDeltaMovement().y, 1e-9);

        wear(jetpack(ModItems.DIESEL_JETPACK.get(), JetpackMode.ACCELERATE, 1000));
        mc.player.setDeltaMovement(0, 0, 0);
        tick(1);
        // One diesel tick from rest gives −0.08 + 0.18 = 0.10, and fifteen more ticks stop at
        // 0.55, the diesel pack's higher limit.
        assertEquals(-0.08 + 0.18, mc.player.getDeltaMovement().y, 1e-9);
        tick(15);
        assertEquals(0.55, mc.player.getDeltaMovement().y, 1e-9);
    }

    @Test
    void landingTakesNoFallDamageOnlyWithAnActiveFuelledJetpack() {
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.ACCELERATE, 1000));
        // Jump isn't held, so the player drops from ten blocks: with a fuelled accelerate pack it
        // lands at 20 health, and with the pack OFF it takes damage.
        tick(30);
        assertTrue(sp.onGround());
        assertEquals(20, sp.getHealth());
        wear(jetpack(ModItems.JETPACK.get(), JetpackMode.OFF, 1000));
        tick(30);
        assertTrue(sp.getHealth() < 20);

        Player player = new Player(new Level(false), UUID.randomUUID());
        player.setItemSlot(EquipmentSlot.CHEST, jetpack(ModItems.JETPACK.get(), JetpackMode.HOVER, 0));
        // A fall event for a player whose hover pack has no fuel stays uncancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingFallEvent(player, 12)).isCanceled());
    }

    @Test
    void aBlockRightClickedWithAJetpackInHandIsNotUsed() {
        int[] uses = {0};
        // The block counts calls to useWithoutItem in an array, so the anonymous class can change
        // the count.
        Block lever = new Block(BlockBehaviour.Properties.of()) {
            @Override
            public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
                uses[0]++;
                return InteractionResult.SUCCESS;
            }
        };
        sp.level().setBlock(new BlockPos(0, 0, 0), lever.defaultBlockState(), 3);
        sp.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JETPACK.get()));
        // With a jetpack in the main hand the block's use doesn't run; with an empty hand it runs
        // once.
        sp.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0), Direction.UP);
        assertEquals(0, uses[0]);
        sp.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        sp.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0), Direction.UP);
        assertEquals(1, uses[0]);
    }
}
