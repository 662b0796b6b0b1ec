// Stand-in for Minecraft's loot parameters.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public final class LootParams {
	private final ServerLevel level;

	private LootParams(ServerLevel level) {
		this.level = level;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public static final class Builder {
		private final ServerLevel level;

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public ServerLevel getLevel() {
			return level;
		}

		public LootParams create() {
			return new LootParams(level);
		}
	}
}
