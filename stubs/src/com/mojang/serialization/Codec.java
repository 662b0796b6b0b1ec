// Stand-in for DataFixerUpper's codec: encodes to and decodes from plain values and CompoundTags.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
	Codec<String> STRING = of(value -> value, value -> (String) value);

	Object encode(A value);

	A decode(Object value);

	static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
		return new Codec<>() {
			@Override
			public Object encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(Object value) {
				return decoder.apply(value);
			}
		};
	}

	static Codec<Integer> intRange(int min, int max) {
		return of(value -> value, value -> {
			int number = (Integer) value;
			// Out-of-range values throw here; DataFixerUpper's intRange returns an error result
			// instead.
			if (number < min || number > max) throw new IllegalArgumentException("Value " + number + " outside [" + min + ", " + max + "]");
			return number;
		});
	}

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(name, this, false, null);
	}

	default MapCodec<A> optionalFieldOf(String name, A fallback) {
		return new MapCodec<>(name, this, true, fallback);
	}
}
