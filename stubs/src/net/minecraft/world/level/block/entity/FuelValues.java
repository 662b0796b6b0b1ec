// Stand-in for Minecraft's fuel values: burn time in ticks per vanilla fuel item.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FuelValues {
	private final Map<Item, Integer> values = Map.of(Items.COAL, 1600, Items.LAVA_BUCKET, 20000, Items.STICK, 100,
			Items.OAK_PLANKS, 300);

	public boolean isFuel(ItemStack stack) {
		return values.containsKey(stack.getItem());
	}

	public int burnDuration(ItemStack stack) {
		return values.getOrDefault(stack.getItem(), 0);
	}
}
