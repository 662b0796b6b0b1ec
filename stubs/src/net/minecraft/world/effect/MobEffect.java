// Stand-in for Minecraft's mob effect.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	private int blendIn, blendOut, blendOutAdvance;

	/**
	 * Drops the category and colour, which Minecraft stores.
	 */
	protected MobEffect(MobEffectCategory category, int color) {
	}

	public MobEffect setBlendDuration(int blendIn, int blendOut, int blendOutAdvance) {
		this.blendIn = blendIn;
		this.blendOut = blendOut;
		this.blendOutAdvance = blendOutAdvance;
		return this;
	}

	public int getBlendInDurationTicks() { return blendIn; }
	public int getBlendOutDurationTicks() { return blendOut; }
	public int getBlendOutAdvanceTicks() { return blendOutAdvance; }

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		return true;
	}
}
