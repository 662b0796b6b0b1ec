// Stand-in for Minecraft's loot parameters: the level and the typed values of a loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextMap;

public final class LootParams {
	private final ServerLevel level;
	private final ContextMap params;

	private LootParams(ServerLevel level, ContextMap params) {
		this.level = level;
		this.params = params;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public ContextMap contextMap() {
		return params;
	}

	public static final class Builder {
		private final ServerLevel level;
		private final Map<ContextKey<?>, Object> params = new HashMap<>();

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public ServerLevel getLevel() {
			return level;
		}

		public <T> Builder withParameter(ContextKey<T> key, T value) {
			params.put(key, value);
			return this;
		}

		/**
		 * Takes no parameter set and checks no required values, unlike Minecraft's create.
		 */
		public LootParams create() {
			return new LootParams(level, new ContextMap(params));
		}
	}
}
