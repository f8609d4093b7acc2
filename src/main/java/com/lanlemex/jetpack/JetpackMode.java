package com.lanlemex.jetpack;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * All operating modes of the CDG jetpack.
 *
 * <p>Stored on the jetpack stack as a data component and cycled on the server through
 * {@code SwitchJetpackModePayload}.
 */
public enum JetpackMode {
    OFF,
    HOVER,
    ACCELERATE;

    /**
     * Modes are saved as lower-case names, and reading upper-cases them first; a name that matches
     * no constant makes valueOf throw.
     */
    public static final Codec<JetpackMode> CODEC = Codec.STRING.xmap(
            s -> valueOf(s.toUpperCase()),
            m -> m.name().toLowerCase()
    );

    public static final StreamCodec<ByteBuf, JetpackMode> STREAM_CODEC =
            ByteBufCodecs.fromCodec(CODEC);

    /** Cycles to the next mode in enum declaration order, wrapping around. */
    public JetpackMode next() {
        JetpackMode[] vals = values();
        // With three modes: OFF to HOVER, HOVER to ACCELERATE, and ACCELERATE back to OFF.
        return vals[(ordinal() + 1) % vals.length];
    }

    public String getDisplayName() {
        return switch (this) {
            case OFF        -> "Off";
            case HOVER      -> "Hover";
            case ACCELERATE -> "Accelerate";
        };
    }

    /** Colour used for the HUD indicator (RGB). */
    public int getHudColour() {
        return switch (this) {
            case OFF        -> 0xAAAAAA;
            case HOVER      -> 0x55FFFF;
            case ACCELERATE -> 0xFFAA00;
        };
    }
}
