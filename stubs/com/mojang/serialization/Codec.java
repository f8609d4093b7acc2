// Stand-in for Mojang's codec library: a codec reads and writes JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /** Reads a value, throwing IllegalArgumentException on bad input. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    /**
     * Any JSON primitive, numbers included, decodes as a string here, whereas Mojang's JsonOps
     * accepts only JSON strings.
     */
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);

    /**
     * Out-of-range values throw in this stub, where Mojang's intRange returns an error result
     * instead.
     */
    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = i -> {
            if (i < min || i > max) throw new IllegalArgumentException("Value " + i + " outside of range [" + min + ":" + max + "]");
            return i;
        };
        return INT.xmap(check, check);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return list;
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(e -> array.add(encode(e)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(obj -> {
            if (!obj.has(name)) throw new IllegalArgumentException("No key " + name);
            return decode(obj.get(name));
        }, (value, obj) -> obj.add(name, encode(value)));
    }
}
