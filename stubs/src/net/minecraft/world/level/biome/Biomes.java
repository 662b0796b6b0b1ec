// Stand-in for Minecraft's overworld biomes, registered under their vanilla ids.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Biomes {
	/**
	 * Vanilla declares resource keys here and loads biomes from data, but here each id gets an
	 * empty registered biome.
	 */
	public static final Holder<Biome> PLAINS = register("plains");

	static {
		List.of("forest", "desert", "jungle", "swamp", "birch_forest", "old_growth_birch_forest", "taiga", "snowy_taiga",
				"old_growth_pine_taiga", "old_growth_spruce_taiga", "flower_forest", "savanna", "savanna_plateau",
				"windswept_savanna", "cherry_grove", "lush_caves").forEach(Biomes::register);
	}

	private Biomes() {
	}

	private static Holder<Biome> register(String path) {
		return Registry.registerForHolder(BuiltInRegistries.BIOME, Identifier.withDefaultNamespace(path), new Biome());
	}
}
