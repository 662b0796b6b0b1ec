// Stand-in for Minecraft's item stack: item, count and components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	/**
	 * This stub writes and reads only id and count, while Minecraft's codec also carries the
	 * component patch.
	 */
	public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(stack -> {
		CompoundTag tag = new CompoundTag();
		if (!stack.isEmpty()) {
			tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
			tag.putInt("count", stack.getCount());
		}
		return tag;
	}, raw -> {
		CompoundTag tag = (CompoundTag) raw;
		return tag.contains("id")
				? new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", ""))), tag.getIntOr("count", 1))
				: EMPTY;
	});

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void grow(int amount) {
		count += amount;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public void consume(int amount, LivingEntity entity) {
		if (!(entity instanceof Player player && player.isCreative())) shrink(amount);
	}

	public ItemStack split(int amount) {
		ItemStack taken = copyWithCount(Math.min(amount, getCount()));
		shrink(taken.getCount());
		return taken;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int newCount) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, newCount);
		copy.patch.putAll(patch);
		return copy;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		if (isEmpty()) return null;
		return patch.containsKey(type) ? (T) patch.get(type) : (T) item.components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	/**
	 * This stub always stores the value in the patch, so a stack set back to its item's default no
	 * longer matches a plain stack, while Minecraft drops such entries from the patch.
	 */
	public <T> T set(DataComponentType<T> type, T value) {
		T previous = get(type);
		patch.put(type, value);
		return previous;
	}

	public Map<DataComponentType<?>, Object> getComponentsPatch() {
		return patch;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public Rarity getRarity() {
		return getOrDefault(DataComponents.RARITY, Rarity.COMMON);
	}

	public Component getHoverName() {
		PotionContents contents = get(DataComponents.POTION_CONTENTS);
		String key = getItem().getDescriptionId();
		return contents != null && contents.potion().isPresent()
				? Component.translatable(key + ".effect." + contents.potion().get().value().name())
				: Component.translatable(key);
	}

	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
		return lines;
	}

	public Optional<Object> getTooltipImage() {
		return Optional.empty();
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || Objects.equals(a.patch, b.patch));
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	@Override
	public String toString() {
		return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
	}
}
