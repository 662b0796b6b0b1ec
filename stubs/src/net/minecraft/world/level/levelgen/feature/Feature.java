// Stand-in for Minecraft's feature type.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public interface Feature {
	MapCodec<? extends Feature> codec();

	/**
	 * Minecraft bundles these arguments into one FeaturePlaceContext.
	 */
	boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);
}
