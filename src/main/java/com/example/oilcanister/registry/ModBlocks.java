/*
 * Registers three canister blocks that differ only in capacity and collision shape. Each passes
 * its size in mB to OilCanisterBlock, matching the item capacities in ModItems and the block
 * entity factory in ModBlockEntities.
 */
package com.example.oilcanister.registry;

import com.example.oilcanister.block.OilCanisterBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(ModItems.MOD_ID);

    /**
     * Shape is in sixteenths of a block: a 10 by 10 footprint, 10 tall, centred. No occlusion lets
     * neighbouring faces render past this partial shape.
     */
    public static final DeferredBlock<OilCanisterBlock> SMALL_OIL_CANISTER =
            BLOCKS.register("small_oil_canister", () ->
                    new OilCanisterBlock(
                            BlockBehaviour.Properties.of()
                                    .strength(0.8f)
                                    .noOcclusion()
                                    .sound(SoundType.METAL),
                            1000,
                            Block.box(3, 0, 3, 13, 10, 13)));

    /**
     * Medium size at 5000 mB with a 12 by 12 footprint, 11 tall, the same strength and metal
     * sound.
     */
    public static final DeferredBlock<OilCanisterBlock> MEDIUM_OIL_CANISTER =
            BLOCKS.register("medium_oil_canister", () ->
                    new OilCanisterBlock(
                            BlockBehaviour.Properties.of()
                                    .strength(0.8f)
                                    .noOcclusion()
                                    .sound(SoundType.METAL),
                            5000,
                            Block.box(2, 0, 2, 14, 11, 14)));

    /**
     * Large size at 10000 mB with a 14 by 14 footprint, 12 tall; the same values as the other two
     * otherwise.
     */
    public static final DeferredBlock<OilCanisterBlock> LARGE_OIL_CANISTER =
            BLOCKS.register("large_oil_canister", () ->
                    new OilCanisterBlock(
                            BlockBehaviour.Properties.of()
                                    .strength(0.8f)
                                    .noOcclusion()
                                    .sound(SoundType.METAL),
                            10000,
                            Block.box(1, 0, 1, 15, 12, 15)));
}
