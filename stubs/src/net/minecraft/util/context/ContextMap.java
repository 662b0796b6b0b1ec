// Stand-in for Minecraft's context map: the typed values given to a loot roll.
package net.minecraft.util.context;

import java.util.Map;

public final class ContextMap {
	private final Map<ContextKey<?>, Object> values;

	public ContextMap(Map<ContextKey<?>, Object> values) {
		this.values = Map.copyOf(values);
	}

	@SuppressWarnings("unchecked")
	public <T> T getOptional(ContextKey<T> key) {
		return (T) values.get(key);
	}
}
