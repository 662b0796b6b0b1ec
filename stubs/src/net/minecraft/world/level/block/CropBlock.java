// Stand-in for Minecraft's crop block.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * No growth by random tick or bone meal is defined here, unlike vanilla crops.
 */
public class CropBlock extends BushBlock {
	public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

	public CropBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(AGE);
	}

	@Override
	protected boolean mayPlaceOn(BlockState below) {
		return below.is(Blocks.FARMLAND);
	}

	protected ItemLike getBaseSeedId() {
		return Items.WHEAT_SEEDS;
	}

	public int getMaxAge() {
		return 7;
	}

	public boolean isMaxAge(BlockState state) {
		return state.getValue(AGE) >= getMaxAge();
	}
}
