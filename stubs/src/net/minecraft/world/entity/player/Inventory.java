// Stand-in for Minecraft's player inventory: 36 main slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public static final int SLOT_OFFHAND = 40;
	public final Player player;
	private final ItemStack[] items = new ItemStack[41];
	public int selected;

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(items, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	/**
	 * Unlike Minecraft, which first tops up the selected and off-hand stacks, this stub merges
	 * only into the 36 main slots in order, then fills empty ones.
	 */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
			ItemStack held = items[slot];
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
				int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
			if (items[slot].isEmpty()) {
				items[slot] = stack.split(stack.getMaxStackSize());
			}
		}
		return stack.isEmpty();
	}
}
