// Stand-in for Minecraft's loot table.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class LootTable {
	private final List<LootPool> pools = new ArrayList<>();

	public void addPool(LootPool pool) {
		pools.add(pool);
	}

	public List<LootPool> pools() {
		return pools;
	}

	public List<ItemStack> getRandomItems(RandomSource random) {
		List<ItemStack> items = new ArrayList<>();
		pools.forEach(pool -> pool.addRandomItems(items::add, random));
		return items;
	}

	public void fill(Container container, LootParams params, long seed) {
		RandomSource random = RandomSource.create(seed);
		for (ItemStack stack : getRandomItems(random)) {
			List<Integer> empty = new ArrayList<>();
			for (int slot = 0; slot < container.getContainerSize(); slot++) {
				if (container.getItem(slot).isEmpty()) empty.add(slot);
			}
			if (empty.isEmpty()) return;
			// Places each stack whole, while Minecraft also splits stacks across empty slots.
			container.setItem(empty.get(random.nextInt(empty.size())), stack);
		}
	}
}
