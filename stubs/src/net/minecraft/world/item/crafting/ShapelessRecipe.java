// Stand-in for Minecraft's shapeless crafting recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ShapelessRecipe(List<Item> ingredients, ItemStack result) implements CraftingRecipe {
}
