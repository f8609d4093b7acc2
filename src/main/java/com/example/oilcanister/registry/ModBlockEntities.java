/*
 * Registers one block entity type shared by all three canister blocks, choosing the entity's
 * capacity from which block it sits in. The factory compares the placed state's block against the
 * medium and large holders and falls back to 1000 mB, matching the sizes set in ModBlocks and
 * ModItems.
 */
package com.example.oilcanister.registry;

import com.example.oilcanister.block.OilCanisterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ModItems.MOD_ID);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OilCanisterBlockEntity>>
            OIL_CANISTER_BE = BLOCK_ENTITIES.register("oil_canister",
            () -> BlockEntityType.Builder.of(
                    (pos, state) -> {
                        // Stays 1000 for the small block and for any block that matches neither
                        // comparison.
                        int cap = 1000;
                        Block b = state.getBlock();
                        if (b == ModBlocks.MEDIUM_OIL_CANISTER.get())      cap = 5000;
                        else if (b == ModBlocks.LARGE_OIL_CANISTER.get())  cap = 10000;
                        // Capacity is decided at creation time, so changing a size here must be
                        // matched in ModBlocks and ModItems.
                        return new OilCanisterBlockEntity(pos, state, cap);
                    },
                    ModBlocks.SMALL_OIL_CANISTER.get(),
                    ModBlocks.MEDIUM_OIL_CANISTER.get(),
                    ModBlocks.LARGE_OIL_CANISTER.get()
            ).build(null));
}
