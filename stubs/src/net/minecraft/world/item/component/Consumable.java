// Stand-in for Minecraft's consumable component.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, Holder<SoundEvent> sound, boolean hasConsumeParticles) {
	public static Builder builder() {
		return new Builder();
	}

	public int consumeTicks() {
		return (int) (consumeSeconds * 20.0F);
	}

	/**
	 * The pitch is fixed and only potion contents take effect, whereas vanilla varies the pitch
	 * and also runs food, the other consume listeners and the consume effects.
	 */
	public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
		level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		if (contents != null) contents.onConsume(level, entity, stack, this);
		stack.consume(1, entity);
		return stack;
	}

	public static final class Builder {
		private float consumeSeconds = 1.6F;
		private ItemUseAnimation animation = ItemUseAnimation.EAT;
		/**
		 * The vanilla builder defaults to the eating sound instead.
		 */
		private Holder<SoundEvent> sound = Holder.direct(SoundEvents.GENERIC_DRINK);
		private boolean hasConsumeParticles = true;

		public Builder consumeSeconds(float seconds) {
			consumeSeconds = seconds;
			return this;
		}

		public Builder animation(ItemUseAnimation animation) {
			this.animation = animation;
			return this;
		}

		public Builder sound(Holder<SoundEvent> sound) {
			this.sound = sound;
			return this;
		}

		public Builder hasConsumeParticles(boolean particles) {
			hasConsumeParticles = particles;
			return this;
		}

		public Consumable build() {
			return new Consumable(consumeSeconds, animation, sound, hasConsumeParticles);
		}
	}
}
