// Stand-in for Minecraft's server chunk cache.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;

public record ServerChunkCache(ServerLevel level) {
	/**
	 * Builds a fresh chunk on each call, while Minecraft returns its cached loaded chunk.
	 */
	public LevelChunk getChunkNow(int x, int z) {
		return level.hasChunkAt(new BlockPos(x << 4, 0, z << 4)) ? new LevelChunk(level, x, z) : null;
	}
}
