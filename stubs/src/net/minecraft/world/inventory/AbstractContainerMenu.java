// Stand-in for Minecraft's container menu: slots, carried stack, clicks and quick moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	private int stateId;
	private final List<ItemStack> remoteSlots = new ArrayList<>();

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				addSlot(new Slot(inventory, column + row * 9 + 9, left + column * 18, top + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			addSlot(new Slot(inventory, column, left + column * 18, top + 58));
		}
	}

	public Slot getSlot(int index) {
		return slots.get(index);
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack stack) {
		carried = stack;
	}

	public int getStateId() {
		return stateId;
	}

	/**
	 * This stub only records slot copies and bumps stateId, while Minecraft also sends changed
	 * slots and data slots to the player.
	 */
	public void broadcastChanges() {
		boolean changed = false;
		for (int i = 0; i < slots.size(); i++) {
			if (i == remoteSlots.size()) remoteSlots.add(ItemStack.EMPTY);
			if (!ItemStack.matches(remoteSlots.get(i), slots.get(i).getItem())) {
				remoteSlots.set(i, slots.get(i).getItem().copy());
				changed = true;
			}
		}
		if (changed) stateId++;
	}

	public boolean clickMenuButton(Player player, int id) {
		return false;
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
		return true;
	}

	public boolean canDragTo(Slot slot) {
		return true;
	}

	public void clicked(int index, int button, ContainerInput input, Player player) {
		// This stub ignores out-of-range indices, including the outside-click index Minecraft uses
		// to drop the carried stack.
		if (index < 0 || index >= slots.size()) return;
		Slot slot = slots.get(index);
		if (input == ContainerInput.QUICK_MOVE) {
			// This stub calls quickMoveStack once, while Minecraft repeats it as long as it
			// returns a non-empty stack that still matches the slot.
			quickMoveStack(player, index);
			return;
		}
		ItemStack held = slot.getItem();
		if (carried.isEmpty()) {
			if (held.isEmpty() || !slot.mayPickup(player)) return;
			carried = slot.remove(button == 0 ? held.getCount() : (held.getCount() + 1) / 2);
			slot.onTake(player, carried);
		} else if (slot.mayPlace(carried)) {
			if (held.isEmpty()) {
				slot.set(carried.split(button == 0 ? slot.getMaxStackSize(carried) : 1));
			} else if (ItemStack.isSameItemSameComponents(held, carried)) {
				int moved = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(held) - held.getCount());
				held.grow(moved);
				carried.shrink(moved);
				slot.setChanged();
			} else if (carried.getCount() <= slot.getMaxStackSize(carried) && slot.mayPickup(player)) {
				slot.set(carried);
				carried = held;
			}
		}
	}

	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
				Slot slot = slots.get(i);
				ItemStack held = slot.getItem();
				if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
					int amount = Math.min(stack.getCount(), slot.getMaxStackSize(held) - held.getCount());
					if (amount > 0) {
						held.grow(amount);
						stack.shrink(amount);
						slot.setChanged();
						moved = true;
					}
				} else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
					slot.set(stack.split(slot.getMaxStackSize(stack)));
					moved = true;
				}
				if (stack.isEmpty()) break;
			}
		}
		return moved;
	}
}
