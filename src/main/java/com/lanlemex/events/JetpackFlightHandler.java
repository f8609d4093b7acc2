package com.lanlemex.events;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Drives jetpack flight: the server owns flight state and fuel, and both sides apply motion so
 * client prediction matches the server.
 */
@EventBusSubscriber(modid = "oilcanister", bus = EventBusSubscriber.Bus.GAME)
public class JetpackFlightHandler {

    /**
     * Holds only players who are currently thrusting; a missing entry means false. It is
     * concurrent because setThrusting may be called off the tick thread.
     */
    private static final Map<UUID, Boolean> THRUSTING = new ConcurrentHashMap<>();

    /** Records whether the given player is currently holding thrust. */
    public static void setThrusting(UUID playerId, boolean thrusting) {
        // False removes the entry rather than storing it, so the map does not grow with idle
        // players.
        if (thrusting) {
            THRUSTING.put(playerId, true);
        } else {
            THRUSTING.remove(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // State and fuel changes happen only on the server; the client copy of the stack is
        // updated from there.
        if (!player.level().isClientSide() && player instanceof ServerPlayer sp) {
            handleServer(sp);
        }

        // Both sides apply movement
        applyMovement(player);
    }

    // ── Server-side state management ─────────────────────────────

    private static void handleServer(ServerPlayer sp) {
        // Creative and spectator players keep their own flight rules, so only gravity and thrust
        // state are cleared.
        if (sp.isCreative() || sp.isSpectator()) {
            sp.setNoGravity(false);
            THRUSTING.remove(sp.getUUID());
            return;
        }

        ItemStack chest = sp.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof JetpackItem jetpack)) {
            fullReset(sp);
            return;
        }

        JetpackMode mode = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        StoredFluidComponent stored = chest.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);

        // OFF or an empty tank drops flight. A pack left on with no fuel is switched off and the
        // player is told once, because mode is then OFF on later ticks.
        if (mode == JetpackMode.OFF || stored.isEmpty()) {
            fullReset(sp);
            if (mode != JetpackMode.OFF && stored.isEmpty()) {
                chest.set(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
                sp.displayClientMessage(
                        Component.literal("Jetpack: Out of fuel!")
                                .withStyle(ChatFormatting.RED), true);
            }
            return;
        }

        // Sync abilities + gravity
        boolean onGround = sp.onGround();

        // HOVER turns off gravity only while airborne, so standing still does not leave the player
        // floating after landing.
        if (mode == JetpackMode.HOVER) {
            // No gravity while airborne; vertical speed is smoothed in applyMovement
            sp.setNoGravity(!onGround);
        } else {
            // ACCELERATE: normal gravity
            sp.setNoGravity(false);
        }

        sp.getAbilities().mayfly = true;
        // Vanilla flying flags are set only for airborne HOVER; mayfly stays true in both modes
        // while the pack is active.
        sp.getAbilities().flying = (mode == JetpackMode.HOVER) && !onGround;
        sp.onUpdateAbilities();

        // Consume fuel every 2 ticks while airborne: Hover always, Accelerate only while thrusting.
        // Rate is per-item + per-mode.
        boolean isThrusting = THRUSTING.getOrDefault(sp.getUUID(), false);
        // Example: with a cost of 3 per burn, 60 ticks airborne in HOVER burns 30 times for 90
        // units. ACCELERATE burns only while thrusting.
        boolean shouldBurn = !onGround && (sp.tickCount % 2 == 0)
                && (mode == JetpackMode.HOVER || isThrusting);
        if (shouldBurn) {
            int cost = jetpack.getFuelConsumptionPer2Ticks(mode);
            FluidStack fuel = stored.fluid();
            // If the tank holds less than one burn, it is emptied and the pack shuts off rather
            // than leaving a fractional remainder.
            if (fuel.getAmount() >= cost) {
                FluidStack remaining = fuel.copy();
                remaining.shrink(cost);
                chest.set(ModDataComponents.STORED_FLUID.get(),
                        remaining.isEmpty() ? StoredFluidComponent.EMPTY : new StoredFluidComponent(remaining));
            } else {
                chest.set(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);
                chest.set(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
                THRUSTING.remove(sp.getUUID());
                fullReset(sp);
                sp.displayClientMessage(
                        Component.literal("Jetpack: Out of fuel!")
                                .withStyle(ChatFormatting.RED), true);
                return;
            }
        }

        if (!onGround) {
            // Resets fall distance every airborne tick so landing after a flight causes no damage.
            sp.fallDistance = 0;
        }
    }

    // ── Movement (runs on both client and server) ─────────────────

    private static void applyMovement(Player player) {
        // Movement is skipped for creative and spectator players, matching handleServer.
        if (player.isCreative() || player.isSpectator()) return;

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof JetpackItem jetpack)) return;

        JetpackMode mode = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        StoredFluidComponent stored = chest.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);
        // The client reads the same components, so it stops pushing as soon as the server syncs
        // OFF or empty.
        if (mode == JetpackMode.OFF || stored.isEmpty()) return;

        // Nothing to do on the ground
        if (player.onGround()) return;

        Vec3 motion = player.getDeltaMovement();

        if (mode == JetpackMode.HOVER) {
            // Determine if actively thrusting
            boolean isHoldingJump;
            if (player.level().isClientSide()) {
                // The client reads the jump key directly, while the server relies on the THRUSTING
                // map reported from the client.
                isHoldingJump = Minecraft.getInstance().options.keyJump.isDown();
            } else {
                isHoldingJump = THRUSTING.getOrDefault(player.getUUID(), false);
            }

            // Calculate vertical target speed based on input:
            // Hold Jump = rise, Sneak = descend, Neither = hold altitude
            double vy;
            if (isHoldingJump && !player.isShiftKeyDown()) {
                vy = 0.055; // smooth stable rise
            } else if (player.isShiftKeyDown()) {
                vy = -0.080; // descend fast
            } else {
                vy = 0.0; // 0-G: stay perfectly floating, we do not nudge vy downwards
            }

            // Smooth vy toward the target
            double newVY = motion.y + (vy - motion.y) * 0.25;

            // Add a dead-band to prevent the micro-velocity jitter when stationary!
            if (Math.abs(newVY) < 0.005) {
                // Without this cut-off the speed decays toward zero forever and the player drifts
                // slightly.
                newVY = 0.0;
            }

            // Horizontal: clamp speed
            double newVX = motion.x;
            double newVZ = motion.z;
            final double MAX_HORIZ = 0.100;
            // Caps horizontal speed at 0.1 while keeping direction. Example: (0.12, 0.16) has
            // speed 0.2, so scale 0.5 gives (0.06, 0.08).
            double hSpeed = Math.sqrt(newVX * newVX + newVZ * newVZ);
            if (hSpeed > MAX_HORIZ) {
                double scale = MAX_HORIZ / hSpeed;
                newVX *= scale;
                newVZ *= scale;
            }

            player.setDeltaMovement(newVX, newVY, newVZ);
        } else {
            // ACCELERATE: Push upward when jumping, natural gravity when not.
            // When not thrusting, gravity: vanilla player already has gravity applied this tick so we
            // just don't override it — vy naturally decays and comes back down.
            boolean isHoldingJump;
            if (player.level().isClientSide()) {
                isHoldingJump = Minecraft.getInstance().options.keyJump.isDown();
            } else {
                isHoldingJump = THRUSTING.getOrDefault(player.getUUID(), false);
            }

            if (isHoldingJump) {
                double thrust = jetpack.getVerticalThrust();
                // Add upward velocity on top of existing gravity-influenced vy
                double newVY = Math.min(motion.y + thrust, jetpack.getMaxVerticalSpeed());
                player.setDeltaMovement(motion.x, newVY, motion.z);
            }
        }

        // Keep fall distance at 0 so no fall damage applies
        player.fallDistance = 0;
    }

    // ── Events ───────────────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().getItemInHand(event.getHand()).getItem() instanceof JetpackItem) {
            // Stops a held jetpack from using the clicked block, so the item's own use action runs
            // instead.
            event.setUseBlock(TriState.FALSE);
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof JetpackItem)) return;
        JetpackMode mode = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        StoredFluidComponent stored = chest.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);
        // Cancels all fall damage while the pack is on and has fuel, even if the player is not
        // thrusting.
        if (mode != JetpackMode.OFF && !stored.isEmpty()) {
            event.setCanceled(true);
        }
    }

    // ── Helpers ──────────────────────────────────────────────────

    private static void fullReset(ServerPlayer player) {
        player.setNoGravity(false);
        // Flight flags are left alone for creative and spectator players so their normal flight is
        // not removed.
        if (!player.isCreative() && !player.isSpectator()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }

}
