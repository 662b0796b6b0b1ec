// Stand-in for Minecraft's level reader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
	boolean hasChunkAt(BlockPos pos);
}
