package com.lanlemex.client;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Spawns flame and smoke particles from the jetpack nozzle position while
 * the local player is airborne with a fuelled jetpack.
 *
 * Registered on the Game bus, client only:
 *   - OFF → no particles
 *   - HOVER → small smoke puffs every third tick
 *   - ACCELERATE (jump held) → bright flame + smoke (intense burst)
 */
@EventBusSubscriber(modid = "oilcanister", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class JetpackParticleHandler {

    /**
     * PlayerTickEvent fires for every player on both sides, so the checks below narrow it to the
     * local client player.
     */
    @SubscribeEvent
    public static void onClientPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide()) return;

        // Only spawn particles for the local player
        if (player != Minecraft.getInstance().player) return;
        // The pattern cast yields the ClientLevel that addParticle uses in exhaust.
        if (!(player.level() instanceof ClientLevel level)) return;

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof JetpackItem)) return;

        JetpackMode mode  = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        StoredFluidComponent stored = chest.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);

        // No exhaust is shown when the jetpack is switched off, out of fuel or resting on the
        // ground.
        if (mode == JetpackMode.OFF || stored.isEmpty() || player.onGround()) return;

        // ── nozzle position ───────────────────────────────────────────────────
        // The jetpack sits on the player's back: behind the body center, at
        // roughly chest height, slightly left and right of centre.
        double yawRad = Math.toRadians(player.yBodyRot);
        // Body yaw is used instead of head yaw so the nozzles stay fixed to the torso while the
        // player looks around.
        double sinY   = Math.sin(yawRad);
        double cosY   = Math.cos(yawRad);

        double backOffset  = 0.28;  // distance behind the player
        double sideOffset  = 0.14;  // left/right of centreline
        // The offset is measured from the feet position, so 0.85 blocks up reaches the back of the
        // torso.
        double nozzleY     = player.getY() + 0.85;  // roughly mid-chest

        // Two nozzles: left and right
        double leftX  = player.getX() + sinY * backOffset - cosY * sideOffset;
        // Rotates the local offset (-side, back) by body yaw. At yaw 0, back is -Z, so the nozzles
        // sit at Z - 0.28.
        double leftZ  = player.getZ() - cosY * backOffset - sinY * sideOffset;
        double rightX = player.getX() + sinY * backOffset + cosY * sideOffset;
        double rightZ = player.getZ() - cosY * backOffset + sinY * sideOffset;

        RandomSource rand = player.getRandom();

        if (mode == JetpackMode.HOVER) {
            // Soft idle exhaust — only fires every few ticks to keep it subtle
            if (player.tickCount % 3 == 0) {
                exhaust(level, leftX,  nozzleY, leftZ,  rand, false);
                exhaust(level, rightX, nozzleY, rightZ, rand, false);
            }

        } else {
            // ACCELERATE — only when actually holding jump
            boolean thrusting = Minecraft.getInstance().options.keyJump.isDown();
            // This reads the local key state, so particles follow input immediately, even before
            // the server has applied thrust.
            if (!thrusting) return;

            // Bright flame burst from both nozzles
            exhaust(level, leftX,  nozzleY, leftZ,  rand, true);
            exhaust(level, rightX, nozzleY, rightZ, rand, true);

            // Extra smoke trail
            if (player.tickCount % 2 == 0) {
                exhaust(level, leftX,  nozzleY - 0.05, leftZ,  rand, false);
                exhaust(level, rightX, nozzleY - 0.05, rightZ, rand, false);
            }
        }
    }

    /**
     * Add a single exhaust particle at the given position.
     *
     * @param flame true  → bright orange/yellow flame
     *              false → grey smoke puff
     */
    private static void exhaust(ClientLevel level, double x, double y, double z,
                                RandomSource rand, boolean flame) {

        // Slight random drift so particles spread rather than stacking
        double spreadX = (rand.nextDouble() - 0.5) * 0.04;
        // The particle's vertical speed is always negative, between -0.08 and -0.14, so exhaust
        // always heads downward.
        double spreadY = -0.08 - rand.nextDouble() * 0.06;  // drift downward (out of nozzle)
        double spreadZ = (rand.nextDouble() - 0.5) * 0.04;

        // Any other value is drawn as smoke.
        var type = flame ? ParticleTypes.FLAME : ParticleTypes.SMOKE;

        level.addParticle(type, x, y, z, spreadX, spreadY, spreadZ);
    }
}
