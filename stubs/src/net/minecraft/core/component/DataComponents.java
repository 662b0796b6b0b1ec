// Stand-in for Minecraft's data component types.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.UseEffects;

public final class DataComponents {
	/**
	 * These types are not registered in any registry here, unlike Minecraft's.
	 */
	public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
	public static final DataComponentType<Rarity> RARITY = new DataComponentType<>("rarity");
	public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>("item_model");
	public static final DataComponentType<Identifier> TOOLTIP_STYLE = new DataComponentType<>("tooltip_style");
	public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
	public static final DataComponentType<Consumable> CONSUMABLE = new DataComponentType<>("consumable");
	public static final DataComponentType<UseEffects> USE_EFFECTS = new DataComponentType<>("use_effects");

	private DataComponents() {
	}
}
