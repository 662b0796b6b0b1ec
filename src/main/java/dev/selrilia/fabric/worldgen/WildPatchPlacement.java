/*
 * Tries to place a small patch of one variety's wild plant for a single feature call in the
 * Overworld. One random roll decides both whether to try at all and which spots qualify. The roll
 * is checked first against the base group chance, then against the biome chance of each spot. The
 * origin's column is scanned from the top down for an anchor that can hold the plant, and up to
 * three plants go near that anchor inside the origin's chunk.
 */
package dev.selrilia.fabric.worldgen;

import dev.selrilia.domain.Variety;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

final class WildPatchPlacement {
    private WildPatchPlacement() {
    }

    static boolean place(
            final Variety variety,
            final WorldGenLevel level,
            final RandomSource random,
            final BlockPos origin
    ) {
        if (!level.getLevel().dimension().equals(Level.OVERWORLD)) {
            return false;
        }

        // The same roll is reused below. For example, a roll of 0.03 for PURPLE_MIST passes the
        // 0.07 gate but fails at any spot where the 0.02 fallback applies.
        final double roll = random.nextDouble();
        if (roll >= SelriliaWorldgen.groupChance(variety)) {
            return false;
        }

        final BlockState state = SelriliaWorldgen.WILD_PLANTS.get(variety).defaultBlockState();
        final int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ());

        // Pick a random spot in the column among those with the highest chance.
        BlockPos anchor = null;
        double bestChance = 0D;
        int candidates = 0;
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The scan stops one block above the minimum height, so the bottom layer is never a
        // candidate.
        for (int y = top, bottom = level.getMinY() + 1; y >= bottom; y--) {
            final BlockPos.MutableBlockPos pos = cursor.set(origin.getX(), y, origin.getZ());
            if (!replaceable(level, pos) || !state.canSurvive(level, pos)) {
                continue;
            }
            final double chance = SelriliaWorldgen.groupChance(variety, level.getBiome(pos));
            if (chance < bestChance) {
                continue;
            }
            if (chance > bestChance) {
                bestChance = chance;
                candidates = 0;
            }
            candidates++;
            // The k-th spot that ties the best chance replaces the anchor with probability 1/k.
            // This gives every tied spot an equal pick.
            if (random.nextInt(candidates) == 0) {
                anchor = pos.immutable();
            }
        }

        // The roll was only checked against the base chance so far. If the best spot in the column
        // falls back to the lower chance, the roll must pass that value as well.
        if (anchor == null || roll >= bestChance) {
            return false;
        }

        // Aims for 1 to 3 plants within at most 24 attempts. The first attempt uses the anchor
        // itself, and later attempts shift x and z by -2 to 2.
        final int wanted = 1 + random.nextInt(3);
        int placed = 0;
        final int chunkX = origin.getX() >> 4;
        final int chunkZ = origin.getZ() >> 4;
        for (int attempt = 0; attempt < 24 && placed < wanted; attempt++) {
            final int x = attempt == 0 ? anchor.getX() : anchor.getX() + random.nextInt(5) - 2;
            final int z = attempt == 0 ? anchor.getZ() : anchor.getZ() + random.nextInt(5) - 2;
            // Stay inside the chunk being decorated.
            if ((x >> 4) != chunkX || (z >> 4) != chunkZ) {
                continue;
            }
            // Heights are tried from two above to two below the anchor. Only the first fitting
            // height is used per attempt.
            for (int dy = 2; dy >= -2; dy--) {
                final BlockPos pos = new BlockPos(x, anchor.getY() + dy, z);
                if (!level.isInsideBuildHeight(pos) || !replaceable(level, pos) || !state.canSurvive(level, pos)) {
                    continue;
                }
                if (roll >= SelriliaWorldgen.groupChance(variety, level.getBiome(pos))) {
                    continue;
                }
                // UPDATE_CLIENTS notifies clients only, with no neighbour updates.
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);
                placed++;
                break;
            }
        }
        return placed > 0;
    }

    /**
     * Only air or a single snow layer counts as replaceable.
     */
    private static boolean replaceable(final WorldGenLevel level, final BlockPos pos) {
        final BlockState existing = level.getBlockState(pos);
        return existing.isAir()
                || existing.is(Blocks.SNOW) && existing.getValue(SnowLayerBlock.LAYERS) == 1;
    }
}
