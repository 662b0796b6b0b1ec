/*
 * Defines nine-cell crafting grids of item id strings, each producing one result id. The
 * constructor tallies each grid into a map of ingredient counts. matches checks a caller's
 * inventory counts against that map, and craft subtracts the counts in place. Catalyst grids chain
 * together, each needing the previous tier's result in the centre cell.
 */
package dev.selrilia.domain;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum RefiningRecipe {
	PURPLE_MIST(
		"purple_mist_seeds",
		List.of(
			"greenbud_extract", "gold_ingot", "greenbud_extract",
			"greenbud_extract", "wheat_seeds", "greenbud_extract",
			"greenbud_extract", "copper_ingot", "greenbud_extract"
		)
	),
	AZURE_DREAM(
		"azure_dream_seeds",
		List.of(
			"purple_mist_extract", "diamond", "purple_mist_extract",
			"purple_mist_extract", "wheat_seeds", "purple_mist_extract",
			"purple_mist_extract", "gold_block", "purple_mist_extract"
		)
	),
	EDEN_BLOOM(
		"eden_bloom_seeds",
		List.of(
			"quartz", "diamond_block", "quartz",
			"amethyst_shard", "wheat_seeds", "amethyst_shard",
			"azure_dream_extract", "azure_dream_extract", "azure_dream_extract"
		)
	),
	GREENBUD_ESSENCE(
		"greenbud_essence",
		List.of(
			"sugar", "sugar", "sugar",
			"greenbud_extract", "greenbud_flower", "greenbud_extract",
			"sugar", "sugar", "sugar"
		)
	),
	PURPLE_CATALYST("purple_catalyst", catalyst("purple_mist", "greenbud_essence")),
	AZURE_CATALYST("azure_catalyst", catalyst("azure_dream", "purple_catalyst")),
	EDEN_CATALYST("eden_catalyst", catalyst("eden_bloom", "azure_catalyst")),
	SELRILIA_HEART(
		"selrilia_heart",
		List.of(
			"greenbud_essence", "obsidian", "purple_catalyst",
			"diamond_block", "nether_star", "golden_apple",
			"azure_catalyst", "netherite_ingot", "eden_catalyst"
		)
	);

	private final String result;
	private final List<String> pattern;
	private final Map<String, Integer> ingredients;

	RefiningRecipe(String result, List<String> pattern) {
		this.result = result;
		this.pattern = List.copyOf(pattern);
		var counts = new LinkedHashMap<String, Integer>();
		// Duplicate ids merge, so PURPLE_MIST tallies greenbud_extract to 6.
		pattern.forEach(id -> counts.merge(id, 1, Integer::sum));
		ingredients = Map.copyOf(counts);
	}

	private static List<String> catalyst(String variety, String previous) {
		var flower = variety + "_flower";
		var extract = variety + "_extract";
		// Read as rows of three: flowers ring the grid, and two extracts flank the previous result
		// in the middle row.
		return List.of(flower, flower, flower, extract, previous, extract, flower, flower, flower);
	}

	public String resultId() {
		return result;
	}

	public List<String> pattern() {
		return pattern;
	}

	public Map<String, Integer> ingredients() {
		return ingredients;
	}

	/**
	 * Counts the grid cells whose id ends in _extract; AZURE_DREAM gives 6.
	 */
	public int returnedBottles() {
		return (int) pattern.stream().filter(id -> id.endsWith("_extract")).count();
	}

	public boolean matches(Map<String, Integer> counts) {
		return ingredients.entrySet().stream().allMatch(e -> counts.getOrDefault(e.getKey(), 0) >= e.getValue());
	}

	/**
	 * The map is touched only after matches succeeds, so every get finds at least the required
	 * amount and no count goes negative.
	 */
	public boolean craft(Map<String, Integer> counts) {
		if (!matches(counts)) {
			return false;
		}
		ingredients.forEach((item, amount) -> counts.put(item, counts.get(item) - amount));
		return true;
	}
}
