// Stand-in for Minecraft: the server's copy of a player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** Sends the abilities to the player's client, in single player the local player. */
    @Override
    public void onUpdateAbilities() {
        // Minecraft sends the client an abilities packet; this copies the fields directly.
        Player client = Minecraft.getInstance().player;
        if (client != null && client.getUUID().equals(getUUID())) {
            client.getAbilities().mayfly = getAbilities().mayfly;
            client.getAbilities().flying = getAbilities().flying;
        }
    }
}
