// Stand-in for Minecraft: a stack of one item with its data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_ID = ByteBufCodecs.registry(Registries.ITEM);
    private static final StreamCodec<RegistryFriendlyByteBuf, DataComponentType<?>> COMPONENT_ID =
            ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE);

    /** Sends a stack with its network-synchronized components, as the game syncs inventories. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            int count = buf.readVarInt();
            if (count <= 0) return EMPTY;
            ItemStack stack = new ItemStack(ITEM_ID.decode(buf), count);
            for (int i = buf.readVarInt(); i > 0; i--) {
                DataComponentType type = COMPONENT_ID.decode(buf);
                stack.set(type, type.streamCodec().decode(buf));
            }
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
            buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
            if (stack.isEmpty()) return;
            ITEM_ID.encode(buf, stack.item);
            // Only the components set on the stack are written, as one list, while Minecraft
            // writes a patch against the item's defaults, with added and removed entries counted
            // apart.
            Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(stack.components);
            synced.keySet().removeIf(type -> type.streamCodec() == null);
            buf.writeVarInt(synced.size());
            synced.forEach((type, value) -> {
                COMPONENT_ID.encode(buf, type);
                ((StreamCodec) type.streamCodec()).encode(buf, value);
            });
        }
    };

    private final Item item;
    private int count;
    /**
     * Only the components set on this stack live here, while Minecraft's stacks also report their
     * item's default components.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int by) {
        count -= by;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Sets a component, or removes it when the value is null; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** Asks the providers registered for this item, as another mod would. */
    public <T> T getCapability(ItemCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }
}
