// Stand-in for NeoForge: fired before a player's interactions.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Unlike NeoForge's, this right-click event keeps no clicked position, face or item-use setting,
 * only player, hand and use-block.
 */
public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() { return player; }
    public InteractionHand getHand() { return hand; }

    /** A right-click on a block: whether the block gets used can be set. */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private TriState useBlock = TriState.DEFAULT;

        public RightClickBlock(Player player, InteractionHand hand) {
            super(player, hand);
        }

        public TriState getUseBlock() { return useBlock; }
        public void setUseBlock(TriState use) { this.useBlock = use; }
    }
}
