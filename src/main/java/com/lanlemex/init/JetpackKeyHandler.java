/*
 * Runs on the client after each tick of the local player and turns key state into two kinds of
 * server packets. Each press of the mode key queued since the last tick becomes one mode-switch
 * request, but only while a jetpack is worn in the chest slot. The jump key becomes a thrust
 * on/off message only while the worn jetpack's stored mode is ACCELERATE. Thrust messages go out
 * only when the value changes, tracked in one static field kept across ticks.
 */
package com.lanlemex.init;

import com.lanlemex.item.JetpackItem;
import com.lanlemex.jetpack.JetpackMode;
import com.lanlemex.network.JetpackThrustPayload;
import com.lanlemex.network.SwitchJetpackModePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "oilcanister", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
class JetpackKeyHandler {

    /**
     * Last thrust value sent to the server; it starts false, so the first message ever sent is a
     * start.
     */
    private static boolean lastThrustState = false;

    @SubscribeEvent
    public static void onClientTick(PlayerTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The event fires for every player on both sides, the integrated server's included; only
        // the local client player's tick reads the keys.
        if (event.getEntity() != mc.player) return;
        // Each press is sent as its own request, so two presses between ticks switch the mode
        // twice.
        while (ModKeyBindings.SWITCH_MODE.consumeClick()) {
            // Stop consuming clicks once no jetpack is worn
            if (mc.player == null
                    || !(mc.player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof JetpackItem)) {
                break;
            }
            PacketDistributor.sendToServer(new SwitchJetpackModePayload());
        }
        if (mc.player == null) {
            sendThrustIfChanged(false);
            return;
        }
        ItemStack chest = mc.player.getItemBySlot(EquipmentSlot.CHEST);
        // A missing mode component and a non-jetpack chest item both count as OFF, so removing the
        // jetpack while thrusting sends a stop.
        JetpackMode mode = chest.getItem() instanceof JetpackItem
                ? chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF)
                : JetpackMode.OFF;
        if (mode == JetpackMode.ACCELERATE) {
            sendThrustIfChanged(mc.options.keyJump.isDown());
        } else {
            sendThrustIfChanged(false);
        }
    }

    private static void sendThrustIfChanged(boolean thrusting) {
        if (thrusting != lastThrustState) {
            PacketDistributor.sendToServer(new JetpackThrustPayload(thrusting));
            lastThrustState = thrusting;
        }
    }
}
