// Stand-in for Minecraft's loaded chunk: a view on its level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public record LevelChunk(Level level, int x, int z) {
	public BlockEntity getBlockEntity(BlockPos pos) {
		return (pos.getX() >> 4) == x && (pos.getZ() >> 4) == z ? level.getBlockEntity(pos) : null;
	}
}
