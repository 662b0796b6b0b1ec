// Stand-in for Minecraft's loot pool.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;

public record LootPool(int rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
	public static Builder lootPool() {
		return new Builder();
	}

	public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
		for (LootItemRandomChanceCondition condition : conditions) {
			if (!condition.test(random)) return;
		}
		for (int roll = 0; roll < rolls && !entries.isEmpty(); roll++) {
			// Each roll yields one item picked with equal odds, while Minecraft weighs entries and
			// applies their functions.
			output.accept(new ItemStack(entries.get(random.nextInt(entries.size())).item()));
		}
	}

	public static final class Builder {
		private int rolls = 1;
		private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
		private final List<LootItem> entries = new ArrayList<>();

		public Builder setRolls(Holder<ConstantValue> rolls) {
			this.rolls = rolls.value().value();
			return this;
		}

		public Builder when(LootItemRandomChanceCondition condition) {
			conditions.add(condition);
			return this;
		}

		public Builder add(LootItem entry) {
			entries.add(entry);
			return this;
		}

		public LootPool build() {
			return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries));
		}
	}
}
