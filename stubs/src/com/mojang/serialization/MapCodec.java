// Stand-in for DataFixerUpper's map codec: one named field of a CompoundTag, or a unit value.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;
	private final boolean optional;
	private final A fallback;

	MapCodec(String name, Codec<A> codec, boolean optional, A fallback) {
		this.name = name;
		this.codec = codec;
		this.optional = optional;
		this.fallback = fallback;
	}

	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>(null, null, true, value);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	public A decode(CompoundTag tag) {
		if (name == null) return fallback;
		Object raw = tag.get(name);
		if (raw == null) {
			if (optional) return fallback;
			// A missing required field throws here; DataFixerUpper returns an error result
			// instead.
			throw new IllegalArgumentException("Missing field " + name);
		}
		return codec.decode(raw);
	}

	public void encode(A value, CompoundTag tag) {
		if (name != null) tag.put(name, codec.encode(value));
	}
}
