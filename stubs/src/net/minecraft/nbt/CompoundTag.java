// Stand-in for Minecraft's compound tag: a map of plain values and nested tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Optional<CompoundTag> getCompound(String key) {
		return values.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
	}

	/**
	 * Each getter matches only its exact Java type, so a long read by getIntOr falls back;
	 * Minecraft converts between numeric tags.
	 */
	public int getIntOr(String key, int fallback) {
		return values.get(key) instanceof Integer value ? value : fallback;
	}

	public long getLongOr(String key, long fallback) {
		return values.get(key) instanceof Long value ? value : fallback;
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return values.get(key) instanceof Boolean value ? value : fallback;
	}

	public String getStringOr(String key, String fallback) {
		return values.get(key) instanceof String value ? value : fallback;
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void putInt(String key, int value) { values.put(key, value); }
	public void putLong(String key, long value) { values.put(key, value); }
	public void putBoolean(String key, boolean value) { values.put(key, value); }
	public void putString(String key, String value) { values.put(key, value); }

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public void remove(String key) {
		values.remove(key);
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	public Set<String> keySet() {
		return values.keySet();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
