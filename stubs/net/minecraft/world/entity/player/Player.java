// Stand-in for Minecraft: a player, with inventory, abilities, game mode and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    /** Messages shown above the hotbar, and in chat. */
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    /** Tells the client about changed abilities; a client's player has nobody to tell. */
    public void onUpdateAbilities() {
    }

    public void displayClientMessage(Component message, boolean overActionBar) {
        (overActionBar ? actionBar : chat).add(message);
    }

    /** Throws a stack into the world at the player. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        // Only records the stack on the level; Minecraft spawns an item entity.
        level().droppedItems.add(stack);
    }

    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** A right-click on a block face: the block is used unless the event says not to, then the item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand));
        if (event.isCanceled()) return InteractionResult.FAIL;
        if (event.getUseBlock() != TriState.FALSE) {
            BlockState state = level().getBlockState(pos);
            InteractionResult used = state.getBlock().useWithoutItem(state, level(), pos, this);
            if (used != InteractionResult.PASS) return used;
        }
        // The event's useItem result is ignored here, unlike NeoForge, where FALSE skips the item.
        return getItemInHand(hand).getItem().useOn(new UseOnContext(this, hand, pos, face));
    }
}
