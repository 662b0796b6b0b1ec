/*
 * Backs the screen for two station kinds: an extractor with four single-purpose slots, and a
 * refinement station with a 3x3 input grid, a read-only preview slot and a bottle return slot. The
 * slots use the machine's inventory when there is a machine, or a local container of the same size
 * when there is not. On the server, broadcastChanges copies the machine's progress and burn values
 * into data slots, and refresh sets the preview to the first recipe whose consumption plan fits
 * the grid. Clicking the preview crafts one product, shift-clicking it crafts repeatedly, and menu
 * buttons apply recipe-book autofill plans.
 */
package dev.selrilia.fabric.station;

import dev.selrilia.domain.RefiningRecipe;
import dev.selrilia.fabric.sound.SelriliaSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class StationMenu extends AbstractContainerMenu {
	private final MachineEntity machine;
	private final Container inputs;
	/**
	 * Holds only the displayed result; the slot refuses placing and pickup, so crafting happens
	 * solely in clicked and quickMoveStack.
	 */
	private final SimpleContainer preview = new SimpleContainer(1);
	private final DataSlot progress = DataSlot.standalone();
	private final DataSlot burnRemaining = DataSlot.standalone();
	private final DataSlot burnTotal = DataSlot.standalone();
	/**
	 * Status of the last autofill plan; 1 means the plan was applied.
	 */
	private final DataSlot recipeBookStatus = DataSlot.standalone();
	private final Inventory playerInventory;
	public final boolean refinement;
	/**
	 * Index of the first player slot: 11 for refinement (nine grid slots, preview, bottle slot), 4
	 * for the extractor.
	 */
	private final int playerStart;

	public StationMenu(int id, Inventory inventory, boolean refinement) {
		this(id, inventory, null, refinement);
	}

	public StationMenu(int id, Inventory inventory, MachineEntity machine, boolean refinement) {
		super(refinement ? SelriliaStations.REFINEMENT_MENU : SelriliaStations.EXTRACTOR_MENU, id);
		this.machine = machine;
		this.refinement = refinement;
		playerInventory = inventory;
		// A menu without a machine gets a container of matching size, so its slot indices line up
		// with the machine-backed menu.
		inputs = machine == null ? new SimpleContainer(refinement ? 10 : 4) : machine.inventory();
		if (refinement) {
			for (int i = 0; i < 9; i++) {
				// Lays out three columns of three; for example i=4 gives x=30+1*18=48 and
				// y=17+1*18=35.
				addSlot(new Slot(inputs, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
			}
			addSlot(new Slot(preview, 0, 124, 35) {
				@Override public boolean mayPlace(ItemStack stack) {
					return false;
				}

				@Override public boolean mayPickup(Player player) {
					return false;
				}
			});
			// Container index 9 receives returned bottles; players can take bottles out but cannot
			// put anything in.
			addSlot(new Slot(inputs, 9, 124, 57) {
				@Override public boolean mayPlace(ItemStack stack) {
					return false;
				}
			});
		} else {
			addSlot(new Slot(inputs, 0, 30, 20) {
				@Override public boolean mayPlace(ItemStack stack) {
					return MachineEntity.driedVariety(stack) != null;
				}
			});
			addSlot(new Slot(inputs, 1, 126, 20) {
				@Override public boolean mayPlace(ItemStack stack) {
					return false;
				}
			});
		}
		if (!refinement) {
			addSlot(new Slot(inputs, 2, 30, 53) {
				@Override public boolean mayPlace(ItemStack stack) {
					// With a machine, its own fuel check is used; otherwise the static check runs
					// against the player's level.
					return machine != null
							? machine.isFuel(stack)
							: MachineEntity.isFuel(playerInventory.player.level(), stack);
				}
			});
			addSlot(new Slot(inputs, 3, 74, 53) {
				@Override public boolean mayPlace(ItemStack stack) {
					return stack.is(Items.GLASS_BOTTLE);
				}
			});
		}
		playerStart = slots.size();
		addStandardInventorySlots(inventory, 8, 84);
		addDataSlot(progress);
		addDataSlot(burnRemaining);
		addDataSlot(burnTotal);
		addDataSlot(recipeBookStatus);
		refresh();
	}

	public int progress() {
		return progress.get();
	}

	public int burnRemaining() {
		return burnRemaining.get();
	}

	public int burnTotal() {
		return burnTotal.get();
	}

	public int recipeBookStatus() {
		return recipeBookStatus.get();
	}

	/**
	 * Counts matching items across the nine grid slots (the bottle slot is skipped) or all
	 * extractor slots, plus the player's main inventory.
	 */
	public int ingredientCount(Item item, Player player) {
		int total = 0;
		for (int slot = 0; slot < (refinement ? 9 : inputs.getContainerSize()); slot++) {
			if (inputs.getItem(slot).is(item)) {
				total += inputs.getItem(slot).getCount();
			}
		}
		for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
			if (player.getInventory().getItem(slot).is(item)) {
				total += player.getInventory().getItem(slot).getCount();
			}
		}
		return total;
	}

	/**
	 * Button ids cover two ranges of recipe indices; with n recipes, id n+2 asks for a batch fill
	 * of recipe 2. Any status other than 1 is still sent to the client, but nothing is moved.
	 */
	@Override public boolean clickMenuButton(Player player, int recipeId) {
		if (!refinement || !canMutate(player)
				|| machine.getBlockState().getBlock() != SelriliaStations.REFINEMENT_STATION
				|| recipeId < 0 || recipeId >= RefiningRecipe.values().length * 2) {
			return false;
		}
		// Ids past the recipe count request a batch fill of the same recipe.
		boolean batch = recipeId >= RefiningRecipe.values().length;
		int selected = batch ? recipeId - RefiningRecipe.values().length : recipeId;
		RefiningRecipe recipe = RefiningRecipe.values()[selected];
		RefinementAutofill.Plan plan = batch
				? RefinementAutofill.planBatch(recipe, inputs, playerInventory)
				: RefinementAutofill.plan(recipe, inputs, playerInventory);
		recipeBookStatus.set(plan.status());
		if (plan.status() != 1) {
			broadcastChanges();
			return false;
		}
		boolean inventoryChanged = false;
		boolean inputsChanged = false;
		// Only slots whose stacks differ from the plan are rewritten, and each container is marked
		// changed once at most.
		for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
			if (!ItemStack.matches(playerInventory.getItem(slot), plan.inventory().get(slot))) {
				playerInventory.setItem(slot, plan.inventory().get(slot));
				inventoryChanged = true;
			}
		}
		for (int slot = 0; slot < 9; slot++) {
			if (!ItemStack.matches(inputs.getItem(slot), plan.station().get(slot))) {
				inputs.setItem(slot, plan.station().get(slot));
				inputsChanged = true;
			}
		}
		if (inventoryChanged) {
			playerInventory.setChanged();
		}
		if (inputsChanged) {
			inputs.setChanged();
		}
		refresh();
		broadcastChanges();
		return true;
	}

	/**
	 * Allows changes only on the server with a live machine, for the inventory the menu was opened
	 * with, while the player is in range and the block is still a refinement station.
	 */
	private boolean canMutate(Player player) {
		return machine != null && machine.getLevel() != null && !machine.getLevel().isClientSide()
				&& player.getInventory() == playerInventory && stillValid(player)
				&& (!refinement || machine.getBlockState().getBlock() == SelriliaStations.REFINEMENT_STATION);
	}

	@Override public boolean stillValid(Player player) {
		return machine == null || Container.stillValidBlockEntity(machine, player);
	}

	/**
	 * Machine values are copied before super runs, so the same broadcast sends any changed values.
	 */
	@Override public void broadcastChanges() {
		if (machine != null) {
			progress.set(machine.progress());
			burnRemaining.set(machine.burnRemaining());
			burnTotal.set(machine.burnTotal());
			refresh();
		}
		super.broadcastChanges();
	}

	/**
	 * Keys vanilla and selrilia items by path alone and others by full id; empty slots are
	 * included, so the list always has nine entries indexed like the grid.
	 */
	private List<RefinementConsumption.Input> snapshot() {
		ArrayList<RefinementConsumption.Input> result = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			ItemStack stack = inputs.getItem(i);
			Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
			String key = id.getNamespace().equals("minecraft") || id.getNamespace().equals("selrilia")
					? id.getPath()
					: id.toString();
			result.add(new RefinementConsumption.Input(key, stack.getCount()));
		}
		return result;
	}

	/**
	 * Recipes are tried in declaration order, and the first one whose plan fits wins.
	 */
	private RefiningRecipe recipe() {
		List<RefinementConsumption.Input> snapshot = snapshot();
		for (RefiningRecipe recipe : RefiningRecipe.values()) {
			if (RefinementConsumption.plan(recipe, snapshot) != null) {
				return recipe;
			}
		}
		return null;
	}

	/**
	 * Returns early outside a machine-backed refinement station and leaves the preview unchanged.
	 */
	private void refresh() {
		if (!refinement || machine == null
				|| machine.getBlockState().getBlock() != SelriliaStations.REFINEMENT_STATION) {
			return;
		}
		RefiningRecipe recipe = recipe();
		preview.setItem(0, recipe == null ? ItemStack.EMPTY : RefinementAutofill.result(recipe));
	}

	private void consume(RefiningRecipe recipe) {
		// Each plan entry is the count to remove from the grid slot at that index.
		int[] plan = RefinementConsumption.plan(recipe, snapshot());
		if (plan == null || !canReturnBottles(recipe)) {
			// Throws instead of crafting when the grid no longer fits the recipe or the returned
			// bottles would not fit.
			throw new IllegalStateException("Refinement inputs changed during server transaction");
		}
		for (int i = 0; i < plan.length; i++) {
			if (plan[i] > 0) {
				inputs.removeItem(i, plan[i]);
			}
		}
		if (recipe.returnedBottles() > 0) {
			ItemStack bottles = inputs.getItem(9);
			if (bottles.isEmpty()) {
				inputs.setItem(9, new ItemStack(Items.GLASS_BOTTLE, recipe.returnedBottles()));
			} else {
				bottles.grow(recipe.returnedBottles());
			}
		}
		inputs.setChanged();
		refresh();
		if (machine != null && machine.getLevel() instanceof ServerLevel server) {
			SelriliaSounds.machine(server, machine.getBlockPos(), SelriliaSounds.REFINE);
		}
	}

	/**
	 * Bottles fit if the return slot is empty, or if it holds the same item and the total stays
	 * within both stack limits; for example, 62 bottles plus 4 returned exceeds a limit of 64.
	 */
	private boolean canReturnBottles(RefiningRecipe recipe) {
		if (recipe.returnedBottles() == 0) {
			return true;
		}
		ItemStack bottles = inputs.getItem(9);
		ItemStack returned = new ItemStack(Items.GLASS_BOTTLE, recipe.returnedBottles());
		return bottles.isEmpty()
				|| ItemStack.isSameItemSameComponents(bottles, returned)
						&& bottles.getCount() + returned.getCount()
								<= Math.min(inputs.getMaxStackSize(), bottles.getMaxStackSize());
	}

	@Override public void clicked(int slot, int button, ContainerInput action, Player player) {
		// On the refinement station, every click, including ordinary slot clicks, is dropped
		// unless canMutate passes.
		if (refinement && !canMutate(player)) {
			return;
		}
		// Menu slot 9 is the preview. A left or right pickup crafts one product onto an empty
		// cursor, or onto a matching cursor stack that is below its maximum; other actions do
		// nothing.
		if (refinement && slot == 9) {
			if (machine == null || !stillValid(player)) {
				return;
			}
			if (action == ContainerInput.QUICK_MOVE) {
				quickMoveStack(player, slot);
			} else if (action == ContainerInput.PICKUP && (button == 0 || button == 1)) {
				RefiningRecipe recipe = recipe();
				if (recipe == null || !canReturnBottles(recipe)) {
					return;
				}
				ItemStack product = RefinementAutofill.result(recipe);
				ItemStack carried = getCarried();
				if (carried.isEmpty()) {
					consume(recipe);
					setCarried(product);
				} else if (ItemStack.isSameItemSameComponents(carried, product)
						&& carried.getCount() < carried.getMaxStackSize()) {
					consume(recipe);
					carried.grow(1);
				}
			}
			broadcastChanges();
			return;
		}
		// Any other slot uses the default handling, then the preview is recomputed from the
		// changed grid.
		super.clicked(slot, button, action, player);
		refresh();
	}

	@Override public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
		// Keeps double-click collection from gathering the preview item.
		return slot.container != preview && super.canTakeItemForPickAll(stack, slot);
	}

	@Override public boolean canDragTo(Slot slot) {
		return slot.container != preview && super.canDragTo(slot);
	}

	/**
	 * On the preview, crafts repeatedly into the player inventory; other station slots move to the
	 * player, and player slots move into the grid or into the extractor slot that matches the
	 * item.
	 */
	@Override public ItemStack quickMoveStack(Player player, int index) {
		if ((refinement ? !canMutate(player) : !stillValid(player))
				|| index < 0 || index >= slots.size()) {
			return ItemStack.EMPTY;
		}
		if (refinement && index == 9) {
			if (machine == null) {
				return ItemStack.EMPTY;
			}
			RefiningRecipe selected = recipe();
			if (selected == null) {
				return ItemStack.EMPTY;
			}
			ItemStack first = ItemStack.EMPTY;
			// Stops at 64 crafts, or earlier when the matching recipe changes, the bottle slot
			// fills, or the product no longer fits.
			for (int craft = 0; craft < 64; craft++) {
				RefiningRecipe recipe = recipe();
				if (recipe != selected || !canReturnBottles(recipe)) {
					break;
				}
				ItemStack product = RefinementAutofill.result(recipe);
				if (!moveItemStackTo(product, playerStart, slots.size(), true)) {
					break;
				}
				// Anything left after a successful move would be a product that is neither
				// delivered nor crafted, so this aborts before inputs are consumed.
				if (!product.isEmpty()) {
					throw new IllegalStateException("Single product transfer was partial");
				}
				if (first.isEmpty()) {
					first = RefinementAutofill.result(recipe);
				}
				consume(recipe);
			}
			return first;
		}
		Slot slot = slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		if (index < playerStart) {
			// Station slots empty into the player slots, filling from the last slot backwards.
			if (!moveItemStackTo(stack, playerStart, slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (refinement) {
			if (!moveItemStackTo(stack, 0, 9, false)) {
				return ItemStack.EMPTY;
			}
		} else {
			// Dried-variety items go to slot 0, glass bottles to slot 3, and fuel to slot 2; other
			// items are not moved.
			int target = MachineEntity.driedVariety(stack) != null ? 0
					: stack.is(Items.GLASS_BOTTLE) ? 3
					: slots.get(2).mayPlace(stack) ? 2 : -1;
			if (target < 0 || !moveItemStackTo(stack, target, target + 1, false)) {
				return ItemStack.EMPTY;
			}
		}
		if (stack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		slot.onTake(player, stack);
		refresh();
		// Returns a copy of the stack as it was before the move.
		return original;
	}
}
