package dev.selrilia.fabric.worldgen;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * A wild plant of one variety. It stands where short grass can and, having no loot table, drops
 * its variety's seed when broken.
 */
public abstract class AbstractWildPlant extends Block {
    private final Variety variety;

    protected AbstractWildPlant(final Variety variety, final BlockBehaviour.Properties properties) {
        super(properties);
        this.variety = variety;
    }

    @Override
    protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
        return Blocks.SHORT_GRASS.defaultBlockState().canSurvive(level, pos);
    }

    /** Like short grass, it breaks once it can no longer stand, for example when the block under it goes. */
    @Override
    protected BlockState updateShape(final BlockState state, final LevelReader level, final ScheduledTickAccess ticks,
            final BlockPos pos, final Direction direction, final BlockPos neighborPos, final BlockState neighborState,
            final RandomSource random) {
        return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected List<ItemStack> getDrops(final BlockState state, final LootParams.Builder params) {
        return List.of(new ItemStack(SelriliaContent.SEEDS.get(this.variety)));
    }
}
