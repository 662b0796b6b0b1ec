// Stand-in for Minecraft's potion contents component.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

/**
 * Only the potion is kept, whereas vanilla also carries a custom colour, custom effects and a
 * custom name.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
	public static final PotionContents EMPTY = new PotionContents(Optional.empty());

	public PotionContents(Holder<Potion> potion) {
		this(Optional.of(potion));
	}

	public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
		return stack;
	}

	public Iterable<MobEffectInstance> getAllEffects() {
		List<MobEffectInstance> effects = new ArrayList<>();
		potion.ifPresent(holder -> holder.value().getEffects().forEach(effect -> effects.add(new MobEffectInstance(effect))));
		return effects;
	}

	public void onConsume(Level level, LivingEntity consumer, ItemStack stack, Consumable consumable) {
		if (level.isClientSide()) return;
		for (MobEffectInstance effect : getAllEffects()) {
			consumer.addEffect(effect);
		}
	}
}
