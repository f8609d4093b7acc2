// Stand-in for Minecraft: the client, which in single player also runs the server's level and
// player in the same process.
package net.minecraft.client;

import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public final LayeredDraw guiLayers = new LayeredDraw();
    public final EntityModelSet entityModels = new EntityModelSet();
    public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
    public Player player;
    public ClientLevel level;
    /** The integrated server's player, in single player. */
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens a new single-player world with one player, seen by the client and the server. */
    public void startSingleplayer() {
        Level serverLevel = new Level(false);
        level = new ClientLevel();
        serverLevel.client = level;
        serverPlayer = new ServerPlayer(serverLevel, UUID.randomUUID());
        player = new Player(level, serverPlayer.getUUID());
    }

    /**
     * One game tick: the client's player, then the server's, then the server's sync of equipment and
     * gravity and of the block entities whose blocks were set.
     */
    public void tick() {
        player.tick();
        serverPlayer.tick();
        player.setNoGravity(serverPlayer.isNoGravity());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, serverPlayer.getItemBySlot(slot));
            player.setItemSlot(slot, ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        }
        serverPlayer.level().tick();
    }
}
