// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	default boolean is(TagKey<T> tag) {
		return false;
	}

	static <T> Holder<T> direct(T value) {
		return () -> value;
	}

	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		public final Set<TagKey<T>> tags = new HashSet<>();

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() {
			return key;
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return tags.contains(tag);
		}

		@Override
		public String toString() {
			return "Reference{" + key.identifier() + "}";
		}
	}
}
