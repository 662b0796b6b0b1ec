// Stand-in for Minecraft's random chance loot condition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public record LootItemRandomChanceCondition(float chance) {
	public static LootItemRandomChanceCondition randomChance(float chance) {
		return new LootItemRandomChanceCondition(chance);
	}

	/**
	 * Takes a bare random source here, not a loot context.
	 */
	public boolean test(RandomSource random) {
		return random.nextFloat() < chance;
	}
}
