// Stand-in for Minecraft: a world holding block states, block entities and dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Blocks set during this server tick, whose block entities the client hears of at its end. */
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    /** Item stacks dropped into the world. */
    public final List<ItemStack> droppedItems = new ArrayList<>();
    /** In single player, the client's copy of this server level. */
    public Level client;
    public boolean unsaved;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Unlike Minecraft, this always returns true and always makes a new block entity, even for an
     * unchanged state; Minecraft returns false and changes nothing when the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        if (!clientSide) changedBlocks.add(pos);
        if (client != null) client.setBlock(pos, state, flags);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        blockEntities.remove(pos);
        if (client != null) client.removeBlock(pos, moving);
        return blocks.remove(pos) != null;
    }

    /** Breaks a block, dropping what the block gives for it. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (drop && !clientSide) droppedItems.addAll(state.getBlock().getDrops(state,
                new LootParams.Builder().withParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos))));
        return removeBlock(pos, false);
    }

    /** Sends the block entity's update packet to the client's copy of the level. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        BlockEntity clientBe = client == null ? null : client.getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = be == null ? null : be.getUpdatePacket();
        if (clientBe != null && packet != null) clientBe.onDataPacket(null, packet, client.registryAccess());
    }

    /** The end of a server tick: sends the update packet of each block entity whose block was set during it. */
    public void tick() {
        changedBlocks.forEach(pos -> sendBlockUpdated(pos, getBlockState(pos), getBlockState(pos), 3));
        changedBlocks.clear();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return getCapability(capability, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, BlockState state,
                                  BlockEntity be, C context) {
        return capability.getCapability(this, pos, state, be, context);
    }
}
