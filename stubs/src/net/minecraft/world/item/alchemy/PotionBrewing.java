// Stand-in for Minecraft's brewing recipes.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PotionBrewing {
	private final List<Mix> mixes;

	private PotionBrewing(List<Mix> mixes) {
		this.mixes = List.copyOf(mixes);
	}

	private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
	}

	/**
	 * Only potion-to-potion mixes are tried, whereas vanilla also converts the container, for
	 * example to a splash potion, through its container mixes.
	 */
	public ItemStack mix(ItemStack ingredient, ItemStack bottle) {
		PotionContents contents = bottle.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		for (Mix mix : mixes) {
			if (ingredient.is(mix.ingredient()) && contents.potion().filter(mix.from()::equals).isPresent()) {
				return PotionContents.createItemStack(bottle.getItem(), mix.to());
			}
		}
		return bottle;
	}

	public static final class Builder {
		private final List<Mix> mixes = new ArrayList<>();

		public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
			mixes.add(new Mix(from, ingredient, to));
		}

		public PotionBrewing build() {
			return new PotionBrewing(mixes);
		}
	}
}
