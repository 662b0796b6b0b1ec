// Stand-in for Minecraft's block item: places its block on use.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public InteractionResult useOn(BlockPlaceContext context) {
		Level level = context.getLevel();
		if (!level.getBlockState(context.getClickedPos()).canBeReplaced()) return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(context);
		if (state == null || !state.canSurvive(level, context.getClickedPos())) return InteractionResult.FAIL;
		// Unlike Minecraft, this stub places the block with no entity-collision check,
		// block-entity data, sound or game event.
		level.setBlock(context.getClickedPos(), state, 3);
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.SUCCESS;
	}
}
