/*
 * Implements a fluid canister block whose capacity and hitbox are set per instance; each block
 * creates an OilCanisterBlockEntity with that capacity. The fluid survives being picked up.
 * Breaking through loot (getDrops) or with a wrench (onWrenched) both go through buildDropFromBE,
 * which writes FluidContent and FluidId into the item's custom data. setPlacedBy hands that data
 * back to the new block entity, so both pickup paths produce the same item format that placement
 * reads.
 */
package com.example.oilcanister.block;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class OilCanisterBlock extends BaseEntityBlock implements IWrenchable {

    /**
     * The codec always rebuilds a 1000 mB canister with default properties and a 3..13 by 0..10 by
     * 3..13 box, so a block produced through it does not keep another instance's capacity or
     * shape.
     */
    public static final MapCodec<OilCanisterBlock> CODEC = MapCodec.unit(() ->
            new OilCanisterBlock(Properties.of(), 1000, box(3, 0, 3, 13, 10, 13)));

    private final int capacityMb;
    private final VoxelShape shape;

    /**
     * capacityMb is handed to every block entity this block creates. shape is returned unchanged
     * from getShape, so the hitbox never depends on state or position.
     */
    public OilCanisterBlock(Properties properties, int capacityMb, VoxelShape shape) {
        super(properties);
        this.capacityMb = capacityMb;
        this.shape = shape;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public int getCapacityMb() {
        return capacityMb;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shape;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OilCanisterBlockEntity(pos, state, capacityMb);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Wrench support
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();

        // This only runs on the server when a player is present. The drop is built before
        // removeBlock because removing the block also removes the block entity and its tank.
        // removeBlock does not run loot, so this stack is the only drop. If the inventory is full,
        // add returns false and the stack is dropped into the world at the player instead.
        if (!level.isClientSide() && player != null) {
            ItemStack drop = buildDrop(level, pos);
            level.removeBlock(pos, false);
            if (!player.getInventory().add(drop)) {
                player.drop(drop, false);
            }
        }

        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Fluid persistence helpers
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Items without custom data, such as a freshly crafted canister, leave the tank empty as
        // constructed. setChanged marks the restored fluid for saving.
        if (!level.isClientSide()) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof OilCanisterBlockEntity canisterBE) {
                CustomData data = stack.get(DataComponents.CUSTOM_DATA);
                if (data != null) {
                    canisterBE.loadFromItemTag(data.copyTag());
                    canisterBE.setChanged();
                }
            }
        }
    }

    /**
     * The loot builder may carry no block entity; buildDropFromBE then returns a plain canister.
     * Exactly one stack is returned, whatever the loot table says.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = new ArrayList<>();
        BlockEntity be = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        drops.add(buildDropFromBE(be));
        return drops;
    }

    private ItemStack buildDrop(Level level, BlockPos pos) {
        return buildDropFromBE(level.getBlockEntity(pos));
    }

    private ItemStack buildDropFromBE(@Nullable BlockEntity be) {
        ItemStack stack = new ItemStack(asItem());
        if (be instanceof OilCanisterBlockEntity canisterBE) {
            FluidStack fluid = canisterBE.fluidTank.getFluid();
            if (!fluid.isEmpty()) {
                // Existing custom data is copied and extended rather than replaced. For example,
                // 250 mB of water adds FluidContent 250 and FluidId "minecraft:water". An empty
                // tank adds no keys, so the item places as an empty canister.
                CompoundTag tag = stack.has(DataComponents.CUSTOM_DATA)
                        ? stack.get(DataComponents.CUSTOM_DATA).copyTag()
                        : new CompoundTag();
                tag.putInt("FluidContent", fluid.getAmount());
                tag.putString("FluidId", fluid.getFluid().builtInRegistryHolder().key().location().toString());
                stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            }
        }
        return stack;
    }
}
