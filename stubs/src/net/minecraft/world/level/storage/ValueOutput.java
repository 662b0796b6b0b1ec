// Stand-in for Minecraft's save output, writing into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public final class ValueOutput {
	private final CompoundTag tag;

	public ValueOutput(CompoundTag tag) {
		this.tag = tag;
	}

	public void putInt(String key, int value) { tag.putInt(key, value); }
	public void putLong(String key, long value) { tag.putLong(key, value); }
	public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
	public void putString(String key, String value) { tag.putString(key, value); }

	public <T> void store(String key, Codec<T> codec, T value) {
		tag.put(key, codec.encode(value));
	}
}
