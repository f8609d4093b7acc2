/*
 * Declares two item data components under the oilcanister namespace: the stored fluid and the
 * jetpack mode. Each gets a codec so the value is saved with the item and a stream codec so it is
 * synced to clients, which lets the client key handler read the mode straight from the worn stack.
 * The holders resolve only after register has been called with the mod event bus and registration
 * has run.
 */
package com.lanlemex.init;

import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "oilcanister");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StoredFluidComponent>> STORED_FLUID =
            DATA_COMPONENTS.register("stored_fluid", () ->
                    DataComponentType.<StoredFluidComponent>builder()
                            .persistent(StoredFluidComponent.CODEC)
                            .networkSynchronized(StoredFluidComponent.STREAM_CODEC)
                            .build());

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<JetpackMode>> JETPACK_MODE =
            DATA_COMPONENTS.register("jetpack_mode", () ->
                    DataComponentType.<JetpackMode>builder()
                            .persistent(JetpackMode.CODEC)
                            .networkSynchronized(JetpackMode.STREAM_CODEC)
                            .build());

    /**
     * Attaches the deferred register to the given bus; without it, get() on either holder fails.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
