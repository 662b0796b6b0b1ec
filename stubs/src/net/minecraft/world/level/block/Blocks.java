// Stand-in for Minecraft's vanilla blocks, under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	/**
	 * Air is a plain Block here rather than vanilla's own air block class.
	 */
	public static final Block AIR = register("air", new Block(properties("air").replaceable().noLootTable()));
	public static final Block STONE = plain("stone");
	public static final Block DIRT = plain("dirt");
	public static final Block GRASS_BLOCK = plain("grass_block");
	public static final Block PODZOL = plain("podzol");
	public static final Block FARMLAND = plain("farmland");
	public static final Block OAK_PLANKS = plain("oak_planks");
	public static final Block GOLD_BLOCK = plain("gold_block");
	public static final Block DIAMOND_BLOCK = plain("diamond_block");
	public static final Block OBSIDIAN = plain("obsidian");
	/**
	 * The furnace and crafting table are plain blocks here, with no block entity, menu or facing
	 * property, unlike vanilla.
	 */
	public static final Block FURNACE = plain("furnace");
	public static final Block CRAFTING_TABLE = plain("crafting_table");
	public static final Block WHEAT = register("wheat", new CropBlock(properties("wheat")));
	public static final Block SHORT_GRASS = register("short_grass", new BushBlock(properties("short_grass").replaceable()));
	public static final Block SNOW = register("snow", new SnowLayerBlock(properties("snow")));
	public static final Block CHEST = register("chest", new ChestBlock(properties("chest")));

	private Blocks() {
	}

	private static BlockBehaviour.Properties properties(String path) {
		return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path)));
	}

	private static Block plain(String path) {
		return register(path, new Block(properties(path)));
	}

	private static Block register(String path, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), block);
	}
}
