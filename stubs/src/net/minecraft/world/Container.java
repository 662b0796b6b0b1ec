// Stand-in for Minecraft's container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	default ItemStack removeItem(int slot, int amount) {
		ItemStack taken = getItem(slot).split(amount);
		if (getItem(slot).isEmpty()) setItem(slot, ItemStack.EMPTY);
		setChanged();
		return taken;
	}

	default ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	default void setChanged() {
	}

	default int getMaxStackSize() {
		return 99;
	}

	/**
	 * Accepts within 8 blocks of the centre; the game uses interaction range plus 4.
	 */
	static boolean stillValidBlockEntity(BlockEntity entity, Player player) {
		return entity.getLevel() != null && entity.getLevel().getBlockEntity(entity.getBlockPos()) == entity
				&& player.distanceToSqr(entity.getBlockPos().getX() + 0.5, entity.getBlockPos().getY() + 0.5,
						entity.getBlockPos().getZ() + 0.5) <= 64.0;
	}
}
