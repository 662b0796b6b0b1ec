// Stand-in for Minecraft's save input, reading from a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
	private final CompoundTag tag;

	public ValueInput(CompoundTag tag) {
		this.tag = tag;
	}

	public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
	public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
	public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
	public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }

	public <T> Optional<T> read(String key, Codec<T> codec) {
		return tag.contains(key) ? Optional.of(codec.decode(tag.get(key))) : Optional.empty();
	}
}
