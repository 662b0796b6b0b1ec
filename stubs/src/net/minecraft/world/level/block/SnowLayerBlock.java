// Stand-in for Minecraft's snow layer block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SnowLayerBlock extends Block {
	public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);

	public SnowLayerBlock(Properties properties) {
		// Unlike Minecraft, this stub registers no one-layer default state.
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(LAYERS);
	}
}
