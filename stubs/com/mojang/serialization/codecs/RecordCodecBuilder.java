// Stand-in for Mojang's codec library: builds a map codec from fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static final class Instance<O> {
        /**
         * This stub offers only a four-field group; Mojang's Instance has group overloads from one
         * field up to sixteen.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                         RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            MapCodec<O> codec = MapCodec.of(
                    obj -> constructor.apply(f1.codec.decode(obj), f2.codec.decode(obj), f3.codec.decode(obj), f4.codec.decode(obj)),
                    (value, obj) -> {
                        f1.codec.encode(f1.getter.apply(value), obj);
                        f2.codec.encode(f2.getter.apply(value), obj);
                        f3.codec.encode(f3.getter.apply(value), obj);
                        f4.codec.encode(f4.getter.apply(value), obj);
                    });
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }
}
