/*
 * Builds item stacks for recipe display and plans how to refill the nine station slots, working
 * only on copies of the station and player inventory, so the real containers are not written here.
 * plan takes one item per pattern slot; planBatch first finds, through maxBatchFor, the largest
 * count every pattern slot can hold, then drains exact item variants with consumeVariant. Both
 * then move the displaced station inputs into the inventory copy with insert and reject with
 * status 3 if they do not fit; planBatch rejects with status 2 when the batch cannot be filled,
 * and status 1 marks a usable plan.
 */
package dev.selrilia.fabric.station;

import dev.selrilia.domain.RefiningRecipe;
import dev.selrilia.fabric.SelriliaContent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/// Plans filling a refining station from the station's own inputs and the player's inventory.
public final class RefinementAutofill {
	/**
	 * station holds the nine prepared slot stacks and inventory the full replacement inventory
	 * contents; rejected plans carry empty lists.
	 */
	record Plan(List<ItemStack> station, List<ItemStack> inventory, int status) {
	}

	/// Total count of one exact stack variant (same item and components).
	private static final class Variant {
		private final ItemStack sample;
		private int count;

		private Variant(final ItemStack sample) {
			// The sample keeps a single item and serves only for component comparison and
			// stack-size checks, while count holds the total across merged stacks.
			this.sample = sample.copyWithCount(1);
			count = sample.getCount();
		}
	}

	private RefinementAutofill() {
	}

	public static List<ItemStack> ingredients(final RefiningRecipe recipe) {
		// Boolean false sorts before true, so keys ending in _extract come first and the rest
		// follow alphabetically; keys b_extract and a_flower give the b_extract stack first.
		return recipe.ingredients().entrySet().stream()
			.sorted(Comparator.<Map.Entry<String, Integer>, Boolean>comparing(entry -> !entry.getKey().endsWith("_extract"))
				.thenComparing(Map.Entry::getKey))
			.map(entry -> new ItemStack(BuiltInRegistries.ITEM.getValue(ingredientId(entry.getKey())), entry.getValue()))
			.toList();
	}

	public static List<ItemStack> pattern(final RefiningRecipe recipe) {
		return recipe.pattern().stream()
			.map(id -> new ItemStack(BuiltInRegistries.ITEM.getValue(ingredientId(id))))
			.toList();
	}

	public static ItemStack result(final RefiningRecipe recipe) {
		return new ItemStack(BuiltInRegistries.ITEM.getValue(SelriliaContent.id(recipe.resultId())));
	}

	private static Identifier ingredientId(final String id) {
		// Ids with these suffixes, and greenbud_essence, resolve in the mod's namespace; all
		// others resolve in the default namespace.
		return id.endsWith("_extract") || id.endsWith("_flower") || id.endsWith("_catalyst") || id.equals("greenbud_essence")
			? SelriliaContent.id(id)
			: Identifier.withDefaultNamespace(id);
	}

	/// Places one matching item in each pattern slot and moves the old station inputs back into
	/// the inventory copy.
	static Plan plan(final RefiningRecipe recipe, final Container station, final Inventory inventory) {
		final var oldInputs = copy(station, 9);
		final var playerItems = copy(inventory, Inventory.INVENTORY_SIZE);
		final var prepared = new ArrayList<ItemStack>();
		for (int i = 0; i < 9; i++) prepared.add(ItemStack.EMPTY);

		// sources holds the same stack objects as oldInputs and playerItems, so shrinking one here
		// also drains that list; station inputs come first and are used first.
		final var sources = new ArrayList<>(oldInputs);
		sources.addAll(playerItems);
		final var pattern = pattern(recipe);
		// A pattern slot with no matching item anywhere stays empty, and the plan still returns
		// status 1.
		for (int i = 0; i < 9; i++) {
			final ItemStack expected = pattern.get(i);
			for (final ItemStack source : sources) {
				if (source.isEmpty() || !source.is(expected.getItem())) continue;
				// Matches by item only; components are not compared.
				prepared.set(i, source.copyWithCount(1));
				source.shrink(1);
				break;
			}
		}
		// Whatever remains of the old inputs after taking items must go back into the inventory
		// copy; if any part does not fit, the plan is rejected with status 3.
		for (final ItemStack old : oldInputs)
			if (!old.isEmpty() && !insert(old, playerItems)) return rejected(3);
		return new Plan(prepared, playerItems, 1);
	}

	/// Fills every pattern slot with the largest batch size that all ingredients allow.
	static Plan planBatch(final RefiningRecipe recipe, final Container station, final Inventory inventory) {
		final var oldInputs = copy(station, 9);
		final var playerItems = copy(inventory, Inventory.INVENTORY_SIZE);
		final var sources = new ArrayList<>(oldInputs);
		sources.addAll(playerItems);
		final var pattern = pattern(recipe);

		// The batch starts at 64, and each distinct pattern item can only lower it.
		int batch = Item.DEFAULT_MAX_STACK_SIZE;
		final var capacities = new HashMap<Item, Integer>();
		for (int i = 0; i < pattern.size(); i++) {
			final Item item = pattern.get(i).getItem();
			if (capacities.containsKey(item)) continue;
			// cells counts the pattern slots that need this item, so an item in three slots must
			// supply three full batches.
			final int cells = (int) pattern.stream().filter(stack -> stack.is(item)).count();
			final int capacity = maxBatchFor(item, pattern.get(i).getMaxStackSize(), cells, sources);
			capacities.put(item, capacity);
			batch = Math.min(batch, capacity);
		}
		// A capacity of 0 for any item means at least one of its slots cannot get even one item.
		if (batch < 1) return rejected(2);

		final int targetBatch = batch;
		// Groups every source stack by item, then by exact components, summing counts, so a slot
		// is filled from one variant only.
		final var variants = new HashMap<Item, List<Variant>>();
		for (final ItemStack source : sources) {
			if (source.isEmpty()) continue;
			final var groups = variants.computeIfAbsent(source.getItem(), ignored -> new ArrayList<>());
			final Variant match = groups.stream()
				.filter(group -> ItemStack.isSameItemSameComponents(group.sample, source))
				.findFirst().orElse(null);
			if (match == null) groups.add(new Variant(source));
			else match.count += source.getCount();
		}

		final var prepared = new ArrayList<ItemStack>(9);
		for (int i = 0; i < 9; i++) prepared.add(ItemStack.EMPTY);
		for (int i = 0; i < pattern.size(); i++) {
			final ItemStack expected = pattern.get(i);
			// Takes the first variant that still holds a full batch and whose stack size allows
			// that batch in one slot.
			final Variant variant = variants.getOrDefault(expected.getItem(), List.of()).stream()
				.filter(group -> group.count >= targetBatch && group.sample.getMaxStackSize() >= targetBatch)
				.findFirst().orElse(null);
			// consumeVariant drains the batch from the station and inventory copies, so the later
			// insert sees only what is left.
			if (variant == null || !consumeVariant(oldInputs, playerItems, variant.sample, targetBatch))
				return rejected(2);
			prepared.set(i, variant.sample.copyWithCount(targetBatch));
			// Lowering the running count lets the next slot needing this item see only what
			// remains.
			variant.count -= targetBatch;
		}
		for (final ItemStack old : oldInputs)
			if (!old.isEmpty() && !insert(old, playerItems)) return rejected(3);
		return new Plan(prepared, playerItems, 1);
	}

	/// Largest batch size for which the exact variants of this item can fill all of its cells.
	private static int maxBatchFor(final Item item, final int slotLimit, final int cells, final List<ItemStack> sources) {
		final var groups = new ArrayList<Variant>();
		for (final ItemStack source : sources) {
			if (source.isEmpty() || !source.is(item)) continue;
			final Variant match = groups.stream()
				.filter(group -> ItemStack.isSameItemSameComponents(group.sample, source))
				.findFirst().orElse(null);
			if (match == null) groups.add(new Variant(source));
			else match.count += source.getCount();
		}
		// Counting down from the smaller of 64 and the pattern item's stack size makes the first
		// fitting batch the largest; 0 means none fits.
		for (int batch = Math.min(Item.DEFAULT_MAX_STACK_SIZE, slotLimit); batch > 0; batch--) {
			int placeableCells = 0;
			for (final Variant group : groups)
				if (group.sample.getMaxStackSize() >= batch) placeableCells += group.count / batch;
			if (placeableCells >= cells) return batch;
		}
		return 0;
	}

	private static boolean consumeVariant(final List<ItemStack> station, final List<ItemStack> inventory, final ItemStack sample, final int amount) {
		int remaining = amount;
		// Station copies are drained before inventory copies.
		for (final var sources : List.of(station, inventory)) {
			for (final ItemStack source : sources) {
				if (source.isEmpty() || !ItemStack.isSameItemSameComponents(source, sample)) continue;
				final int taken = Math.min(source.getCount(), remaining);
				source.shrink(taken);
				remaining -= taken;
				if (remaining == 0) return true;
			}
		}
		// Reached when the matching stacks hold fewer than amount; what was already taken stays
		// taken on these copies.
		return false;
	}

	public static int batchButtonId(final RefiningRecipe recipe) {
		// Batch ids start at the recipe count: with 5 recipes, ordinal 2 gives 7, and batch ids
		// span 5 to 9.
		return RefiningRecipe.values().length + recipe.ordinal();
	}

	private static Plan rejected(final int status) {
		return new Plan(List.of(), List.of(), status);
	}

	private static ArrayList<ItemStack> copy(final Container container, final int size) {
		final var out = new ArrayList<ItemStack>(size);
		for (int i = 0; i < size; i++) out.add(container.getItem(i).copy());
		return out;
	}

	private static boolean insert(final ItemStack moving, final List<ItemStack> target) {
		if (moving.isEmpty()) return true;
		for (final ItemStack stack : target) {
			if (stack.isEmpty() || !ItemStack.isSameItemSameComponents(stack, moving)) continue;
			// Room in a stack is its limit capped at 64 minus its count, floored at 0; a stack of
			// 50 of a 64-stack item takes at most 14 more.
			final int moved = Math.min(moving.getCount(), Math.max(0, Math.min(Item.DEFAULT_MAX_STACK_SIZE, stack.getMaxStackSize()) - stack.getCount()));
			stack.grow(moved);
			moving.shrink(moved);
			if (moving.isEmpty()) return true;
		}
		// Empty slots are filled only after matching stacks are topped up, each taking at most one
		// full stack.
		for (int i = 0; i < target.size(); i++) {
			if (!target.get(i).isEmpty()) continue;
			final int moved = Math.min(moving.getCount(), Math.min(Item.DEFAULT_MAX_STACK_SIZE, moving.getMaxStackSize()));
			if (moved <= 0) return false;
			target.set(i, moving.copyWithCount(moved));
			moving.shrink(moved);
			if (moving.isEmpty()) return true;
		}
		// On false, moving has already been partly shrunk and the placed part stays in target.
		return false;
	}
}
