// Stand-in for Minecraft's vanilla items, under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = block(Blocks.AIR);
	public static final Item GLASS_BOTTLE = item("glass_bottle", 64);
	/**
	 * Unlike vanilla, the potion items in this stub carry no default potion contents component.
	 */
	public static final Item POTION = register("potion", new Item(properties("potion").stacksTo(1)
			.component(DataComponents.CONSUMABLE, Consumable.builder().build())));
	/**
	 * This stub makes splash and lingering potions plain items that are not thrown on use, unlike
	 * Minecraft's.
	 */
	public static final Item SPLASH_POTION = item("splash_potion", 1);
	public static final Item LINGERING_POTION = item("lingering_potion", 1);
	public static final Item COAL = item("coal", 64);
	public static final Item BUCKET = item("bucket", 16);
	public static final Item LAVA_BUCKET = register("lava_bucket", new Item(properties("lava_bucket").stacksTo(1).craftRemainder(BUCKET)));
	public static final Item STICK = item("stick", 64);
	public static final Item STRING = item("string", 64);
	public static final Item PAPER = item("paper", 64);
	public static final Item REDSTONE = item("redstone", 64);
	public static final Item GOLD_INGOT = item("gold_ingot", 64);
	public static final Item IRON_INGOT = item("iron_ingot", 64);
	public static final Item COPPER_INGOT = item("copper_ingot", 64);
	public static final Item WHEAT_SEEDS = item("wheat_seeds", 64);
	public static final Item DIAMOND = item("diamond", 64);
	public static final Item QUARTZ = item("quartz", 64);
	public static final Item AMETHYST_SHARD = item("amethyst_shard", 64);
	public static final Item SUGAR = item("sugar", 64);
	public static final Item NETHER_STAR = item("nether_star", 64);
	public static final Item GOLDEN_APPLE = item("golden_apple", 64);
	public static final Item NETHERITE_INGOT = item("netherite_ingot", 64);
	public static final Item GOLD_BLOCK = block(Blocks.GOLD_BLOCK);
	public static final Item DIAMOND_BLOCK = block(Blocks.DIAMOND_BLOCK);
	public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
	public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
	public static final Item FURNACE = block(Blocks.FURNACE);
	public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);

	private Items() {
	}

	private static Item.Properties properties(String path) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path)));
	}

	private static Item item(String path, int stackSize) {
		return register(path, new Item(properties(path).stacksTo(stackSize)));
	}

	private static Item block(Block block) {
		String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
		return register(path, new BlockItem(block, properties(path).useBlockDescriptionPrefix()));
	}

	private static Item register(String path, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), item);
	}
}
