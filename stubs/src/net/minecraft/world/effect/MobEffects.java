// Stand-in for Minecraft's vanilla effects, under their vanilla ids.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffects {
	public static final Holder<MobEffect> SPEED = plain("speed", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> SLOWNESS = plain("slowness", MobEffectCategory.HARMFUL);
	public static final Holder<MobEffect> HASTE = plain("haste", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> STRENGTH = plain("strength", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> JUMP_BOOST = plain("jump_boost", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> NAUSEA = register("nausea",
			new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A) { }.setBlendDuration(150, 20, 60));
	public static final Holder<MobEffect> RESISTANCE = plain("resistance", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> WATER_BREATHING = plain("water_breathing", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> NIGHT_VISION = plain("night_vision", MobEffectCategory.BENEFICIAL);
	public static final Holder<MobEffect> HUNGER = plain("hunger", MobEffectCategory.HARMFUL);
	public static final Holder<MobEffect> WEAKNESS = plain("weakness", MobEffectCategory.HARMFUL);
	public static final Holder<MobEffect> POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			int interval = 25 >> amplifier;
			return interval <= 0 || duration % interval == 0;
		}

		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			if (entity.getHealth() > 1.0F) entity.setHealth(entity.getHealth() - 1.0F);
			return true;
		}
	});

	private MobEffects() {
	}

	/**
	 * Effects made here have no tick behaviour, so hunger, for one, never adds exhaustion as it
	 * does in Minecraft.
	 */
	private static Holder<MobEffect> plain(String name, MobEffectCategory category) {
		return register(name, new MobEffect(category, 0xFFFFFF) { });
	}

	private static Holder<MobEffect> register(String name, MobEffect effect) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), effect);
	}
}
