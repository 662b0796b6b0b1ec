// Stand-in for Minecraft's server-side player interactions: using items, right-clicking and breaking blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level, player, hand);
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = level.getBlockState(hit.getBlockPos()).useItemOn(stack, level, player, hand, hit);
		if (result.consumesAction() || result == InteractionResult.FAIL || stack.isEmpty()) return result;
		return stack.getItem().useOn(new BlockPlaceContext(player, hand, hit));
	}

	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = (ServerLevel) player.level();
		BlockState state = level.getBlockState(pos);
		state = state.getBlock().playerWillDestroy(level, pos, state, player);
		boolean removed = level.removeBlock(pos, false);
		// Drops resources for any non-creative player, without the correct-tool check Minecraft
		// makes before dropping.
		if (removed && !player.isCreative()) Block.dropResources(state, level, pos);
		return removed;
	}
}
