// Stand-in for Minecraft's recipe manager: loads the crafting recipes under data/*/recipe from the class path.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.DataPack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RecipeManager {
	private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new HashMap<>();

	public void load() {
		DataPack.load("data", "recipe").forEach((id, json) -> {
			ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
			recipes.put(key, new RecipeHolder<>(key, parse(json)));
		});
	}

	public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
		return Optional.ofNullable(recipes.get(key));
	}

	/**
	 * Only shaped and shapeless types with single item ids are read, and any other type throws,
	 * whereas vanilla ingredients also accept tags and item lists and there are many more recipe
	 * types.
	 */
	private static Recipe<?> parse(JsonObject json) {
		JsonObject result = json.getAsJsonObject("result");
		ItemStack stack = new ItemStack(item(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
		return switch (json.get("type").getAsString()) {
			case "minecraft:crafting_shaped" -> {
				Map<Character, Item> key = new LinkedHashMap<>();
				json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0), item(entry.getValue().getAsString())));
				yield new ShapedRecipe(json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList(), key, stack);
			}
			case "minecraft:crafting_shapeless" -> new ShapelessRecipe(
					json.getAsJsonArray("ingredients").asList().stream().map(element -> item(element.getAsString())).toList(), stack);
			default -> throw new IllegalArgumentException("Unknown recipe type " + json.get("type"));
		};
	}

	private static Item item(String id) {
		Identifier identifier = Identifier.parse(id);
		if (!BuiltInRegistries.ITEM.containsKey(identifier)) throw new IllegalArgumentException("Unknown item " + id);
		return BuiltInRegistries.ITEM.getValue(identifier);
	}
}
