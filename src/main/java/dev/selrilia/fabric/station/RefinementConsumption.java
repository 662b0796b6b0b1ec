package dev.selrilia.fabric.station;

import dev.selrilia.domain.RefiningRecipe;

import java.util.List;

/// Works out how many items to take from each station slot.
public final class RefinementConsumption {
	public record Input(String id, int count) {
	}

	private RefinementConsumption() {
	}

	/// Returns one decrement per slot. `null` means there are not exactly nine slots, or a slot is
	/// empty or does not match its pattern item.
	public static int[] plan(final RefiningRecipe recipe, final List<Input> slots) {
		// Each of the nine slots gives exactly one item. Ids are compared as plain strings against
		// the pattern, and any count of at least one passes.
		if (slots.size() != 9) return null;
		final int[] decrements = new int[9];
		for (int slot = 0; slot < 9; slot++) {
			final Input input = slots.get(slot);
			if (input.count() < 1 || !recipe.pattern().get(slot).equals(input.id())) return null;
			decrements[slot] = 1;
		}
		return decrements;
	}
}
