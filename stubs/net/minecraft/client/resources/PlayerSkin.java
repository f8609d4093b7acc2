// Stand-in for Minecraft: a player's skin; only its two model shapes are used.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model {
        SLIM, WIDE
    }
}
