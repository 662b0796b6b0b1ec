// Stand-in for Minecraft's recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
	ItemStack result();
}
