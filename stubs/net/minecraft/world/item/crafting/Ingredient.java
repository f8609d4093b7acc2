// Stand-in for Minecraft: what a recipe slot accepts, one item or any of several.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM_ID = ByteBufCodecs.registry(Registries.ITEM);

    /** {"item": id}, or an array of those; an empty one is refused. */
    public static final Codec<Ingredient> CODEC_NONEMPTY = Codec.of(json -> {
        List<Item> items = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json))
            items.add(BuiltInRegistries.ITEM.byNameCodec().decode(e.getAsJsonObject().get("item")));
        if (items.isEmpty()) throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
        return new Ingredient(items);
    }, ingredient -> {
        JsonArray array = new JsonArray();
        for (Item item : ingredient.items) {
            JsonObject obj = new JsonObject();
            obj.add("item", BuiltInRegistries.ITEM.byNameCodec().encode(item));
            array.add(obj);
        }
        return array;
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Ingredient decode(RegistryFriendlyByteBuf buf) {
            List<Item> items = new ArrayList<>();
            // Item ids alone are sent here, while Minecraft sends the matching item stacks.
            for (int i = buf.readVarInt(); i > 0; i--) items.add(ITEM_ID.decode(buf));
            return items.isEmpty() ? EMPTY : new Ingredient(items);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Ingredient ingredient) {
            buf.writeVarInt(ingredient.items.size());
            ingredient.items.forEach(item -> ITEM_ID.encode(buf, item));
        }
    };

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** An empty ingredient takes only an empty slot. */
    @Override
    public boolean test(ItemStack stack) {
        return items.isEmpty() ? stack.isEmpty() : items.contains(stack.getItem());
    }
}
