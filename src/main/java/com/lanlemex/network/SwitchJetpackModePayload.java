/*
 * Carries an empty client-to-server message whose server handler moves the mode stored on the
 * chest-slot jetpack one step forward and shows the new mode on the action bar.
 */
package com.lanlemex.network;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.jetpack.JetpackMode;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * C2S payload: the client pressed the mode-switch key.
 *
 * <p>The server cycles the mode stored on the jetpack worn in the chest slot and
 * reports the new mode on the action bar.
 */
public record SwitchJetpackModePayload() implements CustomPacketPayload {

    public static final Type<SwitchJetpackModePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("oilcanister", "switch_jetpack_mode"));

    /**
     * The payload has no fields, so the unit codec writes nothing and every decode yields the same
     * shared instance.
     */
    public static final StreamCodec<ByteBuf, SwitchJetpackModePayload> STREAM_CODEC =
            StreamCodec.unit(new SwitchJetpackModePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // ── Server handler ────────────────────────────────────────────────────
    public static void handle(SwitchJetpackModePayload payload, ServerPlayer player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // Quietly ignores the request when the chest slot holds anything other than a jetpack,
        // including an empty slot.
        if (!(chest.getItem() instanceof JetpackItem)) return;

        // A stack with no stored mode counts as OFF, so the first press sets HOVER, and pressing
        // from ACCELERATE wraps back to OFF.
        JetpackMode current = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        JetpackMode next    = current.next();
        chest.set(ModDataComponents.JETPACK_MODE.get(), next);

        player.displayClientMessage(
                Component.literal("Jetpack: " + next.getDisplayName()),
                true  // actionbar
        );
    }
}
