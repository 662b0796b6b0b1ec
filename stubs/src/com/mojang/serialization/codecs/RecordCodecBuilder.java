// Stand-in for DataFixerUpper's record codec builder, for records of three fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	public interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	public static final class Instance<O> {
		/**
		 * Groups exactly three fields; DataFixerUpper's Instance.group has overloads for one to
		 * sixteen.
		 */
		public <A, B, C> Products3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
				RecordCodecBuilder<O, C> c) {
			return new Products3<>(a, b, c);
		}
	}

	public record Products3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
			return Codec.of(value -> {
				CompoundTag tag = new CompoundTag();
				a.field.encode(a.getter.apply(value), tag);
				b.field.encode(b.getter.apply(value), tag);
				c.field.encode(c.getter.apply(value), tag);
				return tag;
			}, raw -> {
				CompoundTag tag = (CompoundTag) raw;
				return constructor.apply(a.field.decode(tag), b.field.decode(tag), c.field.decode(tag));
			});
		}
	}
}
