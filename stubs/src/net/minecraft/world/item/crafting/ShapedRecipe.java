// Stand-in for Minecraft's shaped crafting recipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipe(List<String> pattern, Map<Character, Item> key, ItemStack result) implements CraftingRecipe {
}
