// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	public static final int DEFAULT_MAX_STACK_SIZE = 64;
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	final Map<DataComponentType<?>, Object> components;
	private final String descriptionId;
	private final Item craftingRemainder;

	public Item(Properties properties) {
		components = properties.components;
		craftingRemainder = properties.craftingRemainder;
		String prefix = properties.blockPrefix ? "block" : "item";
		// In this stub a missing id gives an empty description id, while Minecraft throws when the
		// item id is not set.
		descriptionId = properties.id == null ? "" : prefix + "." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
	}

	@Override
	public Item asItem() {
		return this;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public ItemStackTemplate getCraftingRemainder() {
		return craftingRemainder == null ? null : new ItemStackTemplate(craftingRemainder, 1);
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (player.getItemInHand(hand).get(DataComponents.CONSUMABLE) == null) return InteractionResult.PASS;
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	public InteractionResult useOn(BlockPlaceContext context) {
		return InteractionResult.PASS;
	}

	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.consumeTicks() : 0;
	}

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> output,
			TooltipFlag flag) {
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}

	public static class Properties {
		private final Map<DataComponentType<?>, Object> components = new HashMap<>(
				Map.of(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE, DataComponents.RARITY, Rarity.COMMON));
		private ResourceKey<Item> id;
		private boolean blockPrefix;
		private Item craftingRemainder;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties rarity(Rarity rarity) {
			return component(DataComponents.RARITY, rarity);
		}

		public Properties stacksTo(int size) {
			return component(DataComponents.MAX_STACK_SIZE, size);
		}

		public Properties craftRemainder(Item remainder) {
			craftingRemainder = remainder;
			return this;
		}

		public Properties useItemDescriptionPrefix() {
			blockPrefix = false;
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			blockPrefix = true;
			return this;
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
