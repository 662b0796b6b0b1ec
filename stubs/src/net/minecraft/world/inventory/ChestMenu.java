// Stand-in for Minecraft's chest menu: the container's slots over the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;

	public ChestMenu(int id, Inventory inventory, Container container) {
		super(null, id);
		this.container = container;
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			addSlot(new Slot(container, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
		}
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		int size = container.getContainerSize();
		Slot slot = slots.get(index);
		if (index < size ? moveItemStackTo(slot.getItem(), size, slots.size(), true) : moveItemStackTo(slot.getItem(), 0, size, false)) {
			slot.setChanged();
		}
		// This stub always returns EMPTY, unlike Minecraft, which returns a copy of the slot's
		// original stack when anything moved.
		return ItemStack.EMPTY;
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity((BlockEntity) container, player);
	}
}
