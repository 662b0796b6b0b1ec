// Stand-in for Minecraft's world generation level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel extends LevelReader {
	ServerLevel getLevel();

	int getHeight(Heightmap.Types type, int x, int z);

	int getMinY();

	boolean isInsideBuildHeight(BlockPos pos);

	Holder<Biome> getBiome(BlockPos pos);

	boolean setBlock(BlockPos pos, BlockState state, int flags);
}
