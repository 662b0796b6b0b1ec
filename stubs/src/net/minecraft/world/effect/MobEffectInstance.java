// Stand-in for Minecraft's effect instance.
package net.minecraft.world.effect;

import java.util.function.IntUnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private int duration;
	private final int amplifier;
	private final boolean ambient, visible, showIcon;
	private int age;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true, true);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
			boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
		this.showIcon = showIcon;
	}

	public MobEffectInstance(MobEffectInstance other) {
		this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public int mapDuration(IntUnaryOperator mapper) {
		return mapper.applyAsInt(duration);
	}

	public boolean endsWithin(int ticks) {
		return duration <= ticks;
	}

	public boolean tick(ServerLevel level, LivingEntity entity) {
		if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(level, entity, amplifier)) {
			return false;
		}
		age++;
		// A duration of -1 ends on the first tick here, where Minecraft treats it as infinite.
		return --duration > 0;
	}

	public float getBlendFactor(LivingEntity entity, float partial) {
		MobEffect value = effect.value();
		float in = value.getBlendInDurationTicks() <= 0 ? 1 : Math.min(1, (age + partial) / value.getBlendInDurationTicks());
		float out = value.getBlendOutDurationTicks() <= 0 ? 1
				: Math.clamp((duration - partial - value.getBlendOutAdvanceTicks() + value.getBlendOutDurationTicks())
						/ value.getBlendOutDurationTicks(), 0, 1);
		return Math.min(in, out);
	}
}
