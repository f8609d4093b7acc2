package com.lanlemex.network;

import com.lanlemex.events.JetpackFlightHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * C2S payload: tells the server whether the player is currently thrusting.
 * The server updates {@link JetpackFlightHandler} so the physics tick knows whether to fire.
 */
public record JetpackThrustPayload(boolean thrusting) implements CustomPacketPayload {

    /**
     * The namespace is "oilcanister" and must match on client and server for the payload to be
     * routed.
     */
    public static final Type<JetpackThrustPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("oilcanister", "jetpack_thrust"));

    /**
     * The packet body is a single boolean; it is true while the client holds thrust and false when
     * it lets go.
     */
    public static final StreamCodec<ByteBuf, JetpackThrustPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, JetpackThrustPayload::thrusting,
                    JetpackThrustPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // ── Server handler ────────────────────────────────────────────────────
    public static void handle(JetpackThrustPayload payload, ServerPlayer player) {
        // Thrust state is kept per player UUID, and the flight handler uses the last value
        // received until a new payload arrives.
        JetpackFlightHandler.setThrusting(player.getUUID(), payload.thrusting());
    }
}
