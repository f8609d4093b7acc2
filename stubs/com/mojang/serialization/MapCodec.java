// Stand-in for Mojang's codec library: a map codec reads and writes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface MapCodec<A> {
    /**
     * Reads a JSON object directly, unlike Mojang's MapCodec, which decodes through DynamicOps
     * into a DataResult.
     */
    A decode(JsonObject obj);

    void encode(A value, JsonObject obj);

    static <A> MapCodec<A> of(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            @Override public A decode(JsonObject obj) { return decoder.apply(obj); }
            @Override public void encode(A value, JsonObject obj) { encoder.accept(value, obj); }
        };
    }

    static <A> MapCodec<A> unit(Supplier<A> value) {
        return of(obj -> value.get(), (a, obj) -> { });
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
