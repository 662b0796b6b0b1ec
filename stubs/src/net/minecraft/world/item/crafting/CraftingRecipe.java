// Stand-in for Minecraft's crafting recipe.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<Object> {
}
