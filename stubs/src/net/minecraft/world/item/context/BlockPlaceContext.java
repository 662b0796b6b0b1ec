// Stand-in for Minecraft's block placement context.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
	private final Player player;
	private final InteractionHand hand;
	private final BlockHitResult hit;

	public BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hit) {
		this.player = player;
		this.hand = hand;
		this.hit = hit;
	}

	public Level getLevel() {
		return player.level();
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemInHand() {
		return player.getItemInHand(hand);
	}

	public BlockPos getClickedPos() {
		BlockPos pos = hit.getBlockPos();
		return getLevel().getBlockState(pos).canBeReplaced() ? pos : pos.relative(hit.getDirection());
	}

	/**
	 * There is no null check, so a missing player throws, whereas vanilla gives north when there
	 * is no player.
	 */
	public Direction getHorizontalDirection() {
		return player.getDirection();
	}
}
